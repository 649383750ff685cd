// Stand-in for the Google ads SDK's (2010, com.google.ads) DoubleClick ad request spec: ad unit id,
// size profile and custom size, as the app uses them.
package com.google.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DoubleClickSpec implements AdSpec {

	public enum SizeProfile { XL }

	private final String adUnitId;
	private SizeProfile sizeProfile;
	private int width;
	private int height;

	public DoubleClickSpec(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setSizeProfile(SizeProfile sizeProfile) {
		this.sizeProfile = sizeProfile;
	}

	public void setCustomSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public List generateParameters(Context context) {
		List params = new ArrayList();
		params.add(new Parameter("iu", adUnitId));
		if (sizeProfile != null) {
			params.add(new Parameter("sp", sizeProfile.name()));
		}
		if (width > 0 && height > 0) {
			params.add(new Parameter("sz", width + "x" + height));
		}
		return params;
	}
}
