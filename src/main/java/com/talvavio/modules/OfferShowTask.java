/*
 * Runnable posted by downloadConfig so that showNextOffer runs on the handler's thread.
 */
package com.talvavio.modules;

final class OfferShowTask implements Runnable {
	final AdModuleManager manager;

	OfferShowTask(AdModuleManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.showNextOffer();
	}
}
