/*
 * Base activity that opens and closes a Flurry session with start and stop. On each resume it logs
 * flurryEventName when that is set and non-empty. A timestamp in the default shared preferences
 * makes it start the AdModuleManager update thread only when more than 15 minutes pass between a
 * pause and the next resume.
 */
package com.talvavio.modules;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.Date;

public class TalvavioActivity extends Activity{

	public String flurryEventName = null;	

	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putLong("TalvavioModule_Time", new Date().getTime());
        editor.commit();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (flurryEventName != null && flurryEventName.compareTo("") != 0)
		{		
			try
			{
				FlurryAgent.onEvent(flurryEventName);
			}catch (Throwable e)
			{
				
			}
		}
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);		
		SharedPreferences.Editor editor = settings.edit();
		
		Date now = new Date();
		// With no stored stamp the default is 1,800,000 ms (30 minutes) ago, so the first resume
		// always starts an update.
		Date lastTime = new Date(settings.getLong("TalvavioModule_Time", now.getTime() - 1800000));
		Log.v("TalvavioModule_Time", now.toString());
		Log.v("TalvavioModule_Time", lastTime.toString());
		// 900,000 ms is 15 minutes. For example, a resume 600,000 ms after the last pause skips
		// the update, and one 1,200,000 ms after it runs the update.
		if (now.getTime() - lastTime.getTime() > 900000)
		{
			Log.v("TalvavioModule_Time1", now.toString());
			Log.v("TalvavioModule_Time1", lastTime.toString());
			AdModuleManager.getInstance(this).startUpdateThread();	
	        editor.putLong("TalvavioModule_Time", now.getTime());
	        editor.commit();
		}else
		{
			Log.v("TalvavioModule_Time1", now.toString());
			Log.v("TalvavioModule_Time2", lastTime.toString());
			AdModuleManager.getInstance(this);
		}		
		
	}
		
	@Override
	public void onStart()
	{
		super.onStart();
		
		try
		{
			FlurryAgent.onStartSession(this, AdModuleManager.getInstance(this).getFlurryAppKey());
		}catch (Throwable e)
		{
			
		}
	}
	

	@Override
	public void onStop()
	{
		super.onStop();
		
		try
		{
			FlurryAgent.onEndSession(this);	
		}catch (Throwable e)
		{
			
		}
	}	
	
}
