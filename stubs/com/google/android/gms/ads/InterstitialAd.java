/* Stand-in for the AdMob SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A load reports loaded on the main thread; show has nothing to show, so it opens and closes. */
public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdLoaded();
			}
		});
	}

	public void show() {
		listener.onAdOpened();
		listener.onAdClosed();
	}
}
