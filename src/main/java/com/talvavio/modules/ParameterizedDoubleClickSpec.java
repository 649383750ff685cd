/*
 * A DoubleClickSpec that can carry extra key/value ad request parameters added through
 * addParameter.
 */
package com.talvavio.modules;

import android.content.Context;

import com.google.ads.AdSpec;
import com.google.ads.DoubleClickSpec;

import java.util.ArrayList;
import java.util.List;

public final class ParameterizedDoubleClickSpec extends DoubleClickSpec {
	private List parameters;

	public ParameterizedDoubleClickSpec(String adUnitId) {
		super(adUnitId);
		this.parameters = new ArrayList();
	}

	public final void addParameter(String key, String value) {
		this.parameters.add(new AdSpec.Parameter(key, value));
	}

	@Override
	public final List generateParameters(Context context) {
		// The base parameters are copied into a new list, and the custom ones are appended after
		// them in insertion order, leaving the superclass's list unchanged.
		List params = new ArrayList(super.generateParameters(context));
		for (Object parameter : parameters) {
			params.add(parameter);
		}
		return params;
	}
}
