/* Stand-in for the Vpon SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.vpadn.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain grey placeholder banner; a load reports the ad received on the main thread. */
public class VpadnBanner extends View implements VpadnAd {
	private VpadnAdListener listener;

	public VpadnBanner(Activity activity, String bannerId, VpadnAdSize adSize, String country) {
		super(activity);
		setBackgroundColor(Color.GRAY);
	}

	public void setAdListener(VpadnAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(VpadnAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onVpadnReceiveAd(VpadnBanner.this);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}
}
