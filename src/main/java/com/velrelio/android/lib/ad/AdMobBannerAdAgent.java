/*
 * Banner agent for the Google Mobile Ads SDK. The constructor runs the base init, which builds an
 * AdView and requests a smart banner only when the network check passes. The listener then shows
 * the banner in the container when the load succeeds, or hides the container when it fails.
 * onDestroy releases the AdView.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBannerAdAgent extends BannerAdAgent {

	private AdView adView = null;
   	/**
   	 * A field initializer, so it already exists when the constructor calls init and loadBannerAd
   	 * attaches it.
   	 */
   	private AdListener adListener = new AdListener() {
   		@Override
   		public void onAdLoaded() {
			showBannerAd();
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			closeBannerAd();
		}

		@Override
        public void onAdOpened() {
       	}

        @Override
        public void onAdClosed() {
        }

    };

	public AdMobBannerAdAgent(Activity activity, String bannerId, ViewGroup viewBanner) {
		super(activity, bannerId, viewBanner); 
    	init(activity, bannerId, viewBanner);
        System.out.println("<<< AdMobBannerAdAgent >>>");
	}
	
	@Override
    public void loadBannerAd(String bannerId) {	
		adView = new AdView(activity);
    	adView.setAdUnitId(bannerId);
    	adView.setAdSize(AdSize.SMART_BANNER);
    	adView.setAdListener(adListener);
    	
    	AdRequest.Builder builder = new AdRequest.Builder();
    	// Test devices are added only while the shared AdAgent flag is still enabled.
    	if(isEnableTestDevices()) {
    		builder	.addTestDevice("171FB5C239455B7A5183A184A96A3154")
    				.addTestDevice("1547388CC0EA4F5F07E479D5D8C71EC3")
    		;
    	}
    	AdRequest adRequest = builder.build();

    	adView.loadAd(adRequest);		
	}

	@Override
	public void onDestroy() {
		if(adView != null) {
			adView.destroy();
			adView = null;
		}
	}
	
	@Override
	public void showBannerAd(Activity activity, ViewGroup viewBanner) {
		// Called from the base showBannerAd after it has emptied the container, so only the
		// current AdView ends up inside.
		viewBanner.addView(adView);
	}

}
