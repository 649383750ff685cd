package com.evrorel.workouts;

import com.talvavio.modules.TalvavioActivity;

/**
 * Common base for the app's screens. It adds nothing to TalvavioActivity.
 */
public class MasterActivity extends TalvavioActivity {
}
