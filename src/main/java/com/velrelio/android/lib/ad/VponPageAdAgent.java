/*
 * Interstitial agent for the Vpon SDK. A private VpadnInterstitialAd subclass overrides its
 * callbacks to mark the agent ready and to forward present and dismiss events to the page ad
 * listener, calling the SDK handler first in each case. The base init loads the ad when online.
 * show checks the SDK's isReady before displaying. onDestroy destroys the ad.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;
import android.util.Log;

import com.vpadn.ads.VpadnAdRequest;
import com.vpadn.ads.VpadnInterstitialAd;

import java.util.HashSet;

public class VponPageAdAgent extends PageAdAgent {

	/**
	 * A non-static inner class, so each callback reaches its owning agent through
	 * VponPageAdAgent.this.
	 */
	private class PageAd extends VpadnInterstitialAd {

		public PageAd(Activity activity, String adId, String country) {
			super(activity, adId, country);
		}

		@Override
		public void onVponAdReceived() {

			Log.d("VPON", "PageAd.onVpadnReceiveAd ");
			super.onVponAdReceived();
			// No failure callback is overridden, so the ready flag that init set stays true after
			// a failed load; show still guards with isReady.
			VponPageAdAgent.this.setReadyToShow(true);
		}

		@Override
		public void onVponDismiss() {
			Log.d("VPON", "PageAd.onVponDismiss");
			super.onVponDismiss();
			VponPageAdAgent.this.pageAdClosed();
		}

		@Override
		public void onVponPresent() {
			Log.d("VPON", "PageAd.onVponPresent");
			super.onVponPresent();
			VponPageAdAgent.this.pageAdShown();
		}

		@Override
		public void onVponLeaveApplication() {
			Log.d("VPON", "PageAd.onVponLeaveApplication ");
			// Leaving the application is logged only; no listener event is sent.
			super.onVponLeaveApplication();
		}

	}

	private PageAd pageAd;
   	
	public VponPageAdAgent(Activity activity, String adId, OnPageAdEventListener onPageAdEventListener) {
		super(activity, adId, onPageAdEventListener);	
		init(activity, adId);
        System.out.println("<<< VponPageAdAgent >>>");
	}

	@Override
    protected void loadPageAd(Activity activity, String unitId) {
        Log.d("VPON", "VponPageAdAgent.init: unitId = " + unitId);
        
        // The inner subclass is created instead of the SDK type so that the overridden callbacks
        // take effect.
        pageAd = new PageAd(activity, unitId, "TW");
        VpadnAdRequest request = new VpadnAdRequest();

        if(isEnableTestDevices()) {
        	HashSet<String> testDeviceImeiSet = new HashSet<String>();
    		testDeviceImeiSet.add("a0fcf833-e745-4c37-99fc-80770719d7bb"); // Samsung Galaxy S2
    		testDeviceImeiSet.add("79dc17c0-e50e-4969-a2ba-be1ac83a6e5c"); // Nexus 6.0 Marshmallow API 23
    		testDeviceImeiSet.add("7eb777a0-1c31-4b58-9e1c-1c7468c87c49"); // Samsung Galaxy Tab 4 6.0 Marshmallow API 23
    		request.setTestDevices(testDeviceImeiSet);
    	}

		pageAd.loadAd(request);		
	}

    @Override
	protected void show() {
		// If the interstitial has not loaded yet, or was destroyed, closed is reported at once.
		if (pageAd != null && pageAd.isReady()) {
			pageAd.show();
		} else {
			pageAdClosed();
		}
	}
    
	@Override
	public void onDestroy() {
		if(pageAd != null) {
			pageAd.destroy();
			pageAd = null;
		}
	}

}
