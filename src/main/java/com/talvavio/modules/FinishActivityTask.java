package com.talvavio.modules;

import java.util.TimerTask;

/**
 * Finishes the ad activity when the Timer fires, on the timer's thread.
 */
final class FinishActivityTask extends TimerTask {
    
    final TalvavioAdActivity activity;
    
    FinishActivityTask(TalvavioAdActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.finish();
    }
    
}
