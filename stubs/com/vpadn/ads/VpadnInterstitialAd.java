/* Stand-in for the Vpon SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.vpadn.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A load reports the ad received on the main thread; show has nothing to show, so it presents and
 * dismisses. Subclasses override the onVpon* callbacks.
 */
public class VpadnInterstitialAd implements VpadnAd {
	private boolean ready = false;
	private boolean destroyed = false;

	public VpadnInterstitialAd(Activity activity, String adId, String country) {
	}

	public void loadAd(VpadnAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed) {
					onVponAdReceived();
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		onVponPresent();
		onVponDismiss();
	}

	public void destroy() {
		destroyed = true;
		ready = false;
	}

	public void onVponAdReceived() {
		ready = true;
	}

	public void onVponPresent() {
	}

	public void onVponDismiss() {
		ready = false;
	}

	public void onVponLeaveApplication() {
	}
}
