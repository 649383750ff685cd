// Stand-in for the Google AdSense/DoubleClick for Mobile SDK (2010, com.google.ads): the ad request
// description, only as far as the app uses it.
package com.google.ads;

import android.content.Context;

import java.util.List;

public interface AdSpec {

	/** The request parameters (a List of Parameter) the ad view sends. */
	List generateParameters(Context context);

	public static class Parameter {
		public final String name;
		public final String value;

		public Parameter(String name, String value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString() {
			return name + "=" + value;
		}
	}
}
