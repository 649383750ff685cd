/*
 * Sends the launch metrics string from AdModuleManager through AnalyticsTracker and keeps failed
 * requests in the file CoreMetricsOutstandingRequests.txt. One shared instance is built on first
 * use. Its constructor loads the saved lines, reads the telephony device id that goes with every
 * request, and retries the saved requests in order. sendMetrics appends a failed request to the
 * same list and saves it.
 */
package com.talvavio.modules;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

public final class MetricsReporter {
    
    private static MetricsReporter instance = null;
    
    private Context context = null;
    
    ArrayList outstandingRequests = new ArrayList();
    
    private String deviceId = null;
    
    private MetricsReporter(Context context) {

        this.context = context;
        outstandingRequests = AdModuleManager.readFileLines("CoreMetricsOutstandingRequests.txt", this.context);
        deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        
        if (outstandingRequests.size() > 0) { retryOutstanding(); }
        
    }
    
    public static MetricsReporter getInstance(Context context) {
        
        // Only the context from the first call is kept; contexts passed in later calls are
        // ignored.
        if (instance == null) instance = new MetricsReporter(context);
        
        return instance;
    }
    
    private void retryOutstanding() {
        
        if (outstandingRequests != null && outstandingRequests.size() > 0) {
            
            try {
                
                AnalyticsTracker.getInstance().getTracker().sendRequest((String)outstandingRequests.get(0), deviceId, null);
                
                outstandingRequests.remove(0);
                // Recursion drains the list from front to back, and the first failure stops it,
                // leaving that request and the rest queued. Each level writes the file as it
                // returns, so after a full drain the saved list is empty.
                retryOutstanding();
                
            } catch (Throwable t) {
                
                // ignored   
                
            }   
            
            AdModuleManager.writeFileLines(outstandingRequests, "CoreMetricsOutstandingRequests.txt", context);
        }
        
    }
    
    public final void sendMetrics() {

        String coreMetrics = AdModuleManager.getInstance(context).getCoreMetricsOnLaunchCall();
        
        if (coreMetrics != null) {
            
            try {
                
                AnalyticsTracker.getInstance().getTracker().sendRequest(coreMetrics, deviceId, outstandingRequests);
                
            } catch (Throwable t) {
                
                outstandingRequests.add(coreMetrics);
            }
            
            if (outstandingRequests != null && outstandingRequests.size() > 0) AdModuleManager.writeFileLines(outstandingRequests, "CoreMetricsOutstandingRequests.txt", context); 
            
        }
        
    }

}
