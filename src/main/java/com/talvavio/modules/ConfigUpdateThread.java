/*
 * Background task started by AdModuleManager.startUpdateThread that downloads the config, sends
 * metrics, then clears the manager's thread slot.
 */
package com.talvavio.modules;

final class ConfigUpdateThread extends Thread {
	final AdModuleManager manager;

	ConfigUpdateThread(AdModuleManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.downloadConfig();
		MetricsReporter.getInstance(manager.context).sendMetrics();
		// Clearing this lets startUpdateThread launch a new update later.
		manager.updateThread = null;
	}
}
