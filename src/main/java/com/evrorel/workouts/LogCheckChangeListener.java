/*
 * Saves the checkbox state on every change under the "pref" key in the default shared preferences,
 * so the value persists between runs.
 */
package com.evrorel.workouts;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

final class LogCheckChangeListener
  implements android.widget.CompoundButton.OnCheckedChangeListener
{
  final Logs logs;
  
  LogCheckChangeListener(Logs logs)
  {
    this.logs = logs;
  }
  
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    SharedPreferences prefs = PreferenceManager
      .getDefaultSharedPreferences(this.logs.context);
    SharedPreferences.Editor prefsEd = prefs.edit();
    
    prefsEd.putBoolean("pref", isChecked);
    // commit writes synchronously and returns only once the value is stored.
    prefsEd.commit();
  }
}
