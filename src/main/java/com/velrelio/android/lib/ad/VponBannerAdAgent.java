/*
 * Banner agent for the Vpon SDK. The base init creates a smart-size VpadnBanner and requests an
 * auto-refreshing ad when online. The listener shows the banner in the container when an ad
 * arrives and hides the container when a request fails. onDestroy destroys the banner and drops
 * the reference.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.vpadn.ads.VpadnAd;
import com.vpadn.ads.VpadnAdListener;
import com.vpadn.ads.VpadnAdRequest;
import com.vpadn.ads.VpadnAdSize;
import com.vpadn.ads.VpadnBanner;

import java.util.HashSet;

public class VponBannerAdAgent extends BannerAdAgent {

	private VpadnBanner banner = null;
   	private VpadnAdListener adListener = new VpadnAdListener() {
		@Override
		public void onVpadnReceiveAd(VpadnAd ad) {
			// If this runs again, the base method empties the container first, so the banner is
			// never added twice.
			showBannerAd();
		}

		@Override
		public void onVpadnPresentScreen(VpadnAd ad) {
		}

		@Override
		public void onVpadnLeaveApplication(VpadnAd ad) {
		}

		@Override
		public void onVpadnFailedToReceiveAd(VpadnAd ad, VpadnAdRequest.VpadnErrorCode ec) {
			closeBannerAd();
		}

		@Override
		public void onVpadnDismissScreen(VpadnAd ad) {
		}

    };

	public VponBannerAdAgent(Activity activity, String bannerId, ViewGroup viewBanner) {
		super(activity, bannerId, viewBanner);	
    	init(activity, bannerId, viewBanner);
        System.out.println("<<< VponBannerAdAgent >>>");
	}

	@Override
	public void loadBannerAd(String bannerId) {
		
		banner = new VpadnBanner(activity, bannerId, VpadnAdSize.SMART_BANNER, "TW");
		banner.setAdListener(adListener);
		VpadnAdRequest request = new VpadnAdRequest();
		request.setEnableAutoRefresh(true);
		
    	// The test device set is passed only while the shared AdAgent test flag is on.
    	if(isEnableTestDevices()) {
    		HashSet<String> testDeviceImeiSet = new HashSet<String>();
    		testDeviceImeiSet.add("a0fcf833-e745-4c37-99fc-80770719d7bb"); // Samsung Galaxy S2
    		testDeviceImeiSet.add("79dc17c0-e50e-4969-a2ba-be1ac83a6e5c"); // Nexus 6.0 Marshmallow API 23
    		testDeviceImeiSet.add("7eb777a0-1c31-4b58-9e1c-1c7468c87c49"); // Samsung Galaxy Tab 4 6.0 Marshmallow API 23
    		request.setTestDevices(testDeviceImeiSet);
    	}

		banner.loadAd(request);

	}

	@Override
	public void showBannerAd(Activity activity, ViewGroup viewBanner) {
		// The null check covers a call made after onDestroy has cleared the banner, or when init
		// skipped loading because the device was offline.
		if(banner != null) {
			viewBanner.addView(banner);
		}
	}

	@Override
	public void onDestroy() {
    	if(banner != null) {
    		banner.destroy();
    		banner = null;
    	}
	}
	
}
