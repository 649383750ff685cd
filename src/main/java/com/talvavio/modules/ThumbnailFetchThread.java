/*
 * Downloads the alert thumbnail off the main thread by running an AlertImageDownloader
 * synchronously inside this thread.
 */
package com.talvavio.modules;

final class ThumbnailFetchThread extends Thread {

    final TalvavioAlertActivity activity;
    
    ThumbnailFetchThread(TalvavioAlertActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {

        new AlertImageDownloader(activity, activity.alertData.thumbnailUrl).run();
        
    }
    
}
