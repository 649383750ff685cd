/*
 * Runs submitEmail of its TalvavioAlertActivity on its own thread, so the form post stays off the
 * main thread; results come back through the activity's handler.
 */
package com.talvavio.modules;

final class EmailSubmitThread extends Thread {
    
    final TalvavioAlertActivity activity;
    final String email;
    
    EmailSubmitThread(TalvavioAlertActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }
    
    @Override
    public final void run() {
        activity.submitEmail(email);
    }
    
}
