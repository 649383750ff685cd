// Stand-in for the Google ads SDK's (2010, com.google.ads) ad view listener.
package com.google.ads;

public interface AdViewListener {
	void onStartFetchAd();

	void onFinishFetchAd();

	void onClickAd();

	void onAdFetchFailure();
}
