/*
 * Interstitial agent for the Google Mobile Ads SDK. The base init loads an InterstitialAd when
 * online. Listener callbacks set the ready flag on load or failure and forward opened and closed
 * events to the page ad listener. show displays the loaded ad.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobPageAdAgent extends PageAdAgent {

	private InterstitialAd pageAd = null;
   	private AdListener adListener = new AdListener() {
   		@Override
   		public void onAdLoaded() {
			// init already set the flag true when online; a failed load below clears it, so
			// showPageAd then reports closed at once.
			setReadyToShow(true);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			setReadyToShow(false);
		}

		@Override
        public void onAdOpened() {
			pageAdShown();
       	}

        @Override
        public void onAdClosed() {
			pageAdClosed();
        }

    };

	public AdMobPageAdAgent(Activity activity, String adId, OnPageAdEventListener onPageAdEventListener) {
		super(activity, adId, onPageAdEventListener);	
		init(activity, adId);
        System.out.println("<<< AdMobPageAdAgent >>>");
	}

	@Override
    protected void loadPageAd(Activity activity, String unitId) {
        pageAd = new InterstitialAd(activity);
        pageAd.setAdListener(adListener);
        // Uses the stored id from getAdId rather than the unitId parameter; the base init passes
        // that same id, so the two match.
        pageAd.setAdUnitId(getAdId());

    	AdRequest.Builder builder = new AdRequest.Builder();
    	if(isEnableTestDevices()) {
    		builder	.addTestDevice("171FB5C239455B7A5183A184A96A3154")
    				.addTestDevice("1547388CC0EA4F5F07E479D5D8C71EC3")
    		;
    	}
    	AdRequest adRequest = builder.build();
        pageAd.loadAd(adRequest);
	}

    @Override
	protected void show() {
        // Reached whenever the ready flag is true, which init sets before loading has finished.
        pageAd.show();
	}
	
	@Override
	public void onDestroy() {
	}

}
