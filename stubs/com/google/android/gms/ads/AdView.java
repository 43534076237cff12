/* Stand-in for the AdMob SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain grey placeholder banner; a load reports loaded on the main thread. */
public class AdView extends View {
	private AdListener listener;
	private AdRequest request;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
