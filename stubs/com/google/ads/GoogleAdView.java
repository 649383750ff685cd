// Stand-in for the Google ads SDK's (2010, com.google.ads) GoogleAdView. No ad service is asked:
// showAds reports the fetch start and, on the main looper, the fetch finish to the listener, and the
// view shows a plain box of the spec's custom size. A click on the box reports onClickAd.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class GoogleAdView extends View {

	/** When true, fetches report onAdFetchFailure instead of onFinishFetchAd (for error paths). */
	public static boolean failFetches = false;

	private AdViewListener listener;
	private int adWidth;
	private int adHeight;
	/** The parameters of the last showAds call, as the spec generated them. */
	public List parameters;

	public GoogleAdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
		setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onClickAd();
				}
			}
		});
	}

	public void setAdViewListener(AdViewListener listener) {
		this.listener = listener;
	}

	public void showAds(AdSpec spec) {
		parameters = spec.generateParameters(getContext());
		if (spec instanceof DoubleClickSpec) {
			adWidth = ((DoubleClickSpec) spec).getWidth();
			adHeight = ((DoubleClickSpec) spec).getHeight();
		}
		if (listener != null) {
			listener.onStartFetchAd();
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				requestLayout();
				if (listener == null) {
					return;
				}
				if (failFetches) {
					listener.onAdFetchFailure();
				} else {
					listener.onFinishFetchAd();
				}
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(adWidth, widthMeasureSpec), resolveSize(adHeight, heightMeasureSpec));
	}
}
