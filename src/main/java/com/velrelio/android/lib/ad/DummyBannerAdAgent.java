/*
 * No-op banner agent returned for unrecognised providers. It never calls init, so it loads nothing
 * and leaves the container's visibility as it was.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class DummyBannerAdAgent extends BannerAdAgent {

	public DummyBannerAdAgent(Activity activity, String adId, ViewGroup viewBanner) {
		super(activity, adId, viewBanner);
        System.out.println("<<< DummyBannerAdAgent for [" + adId + "] >>>");
	}

	@Override
	public void loadBannerAd(String adId) { }

	@Override
	public void onDestroy() { }

	@Override
	public void showBannerAd(Activity activity, ViewGroup viewBanner) { }

}
