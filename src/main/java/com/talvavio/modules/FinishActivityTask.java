package com.talvavio.modules;

import java.util.TimerTask;

/**
 * Finishes the ad activity when its delay has passed, on the main thread.
 */
final class FinishActivityTask extends TimerTask {
    
    final TalvavioAdActivity activity;
    
    FinishActivityTask(TalvavioAdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.finish();
    }
    
}
