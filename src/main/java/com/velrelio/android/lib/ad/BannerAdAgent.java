/*
 * Shared banner logic: init hides the container when offline and otherwise starts a load. Subclass
 * listeners then call showBannerAd or closeBannerAd with the result. Subclasses call init from
 * their constructors.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.velrelio.android.lib.NetworkState;

abstract public class BannerAdAgent extends AdAgent {

	private ViewGroup viewBanner;
	
	public BannerAdAgent(Activity activity, String bannerId, ViewGroup viewBanner) {
		super(activity, bannerId); 
		this.viewBanner = viewBanner;
	}

	protected void init(Activity activity, String bannerId, ViewGroup viewBanner) {
		if (NetworkState.isConnecting(activity)) {
			viewBanner.setVisibility(View.VISIBLE);
			loadBannerAd(bannerId);
		} else {
			viewBanner.setVisibility(View.GONE);
		}
	}
	
	protected abstract void loadBannerAd(String unitId);
	protected abstract void showBannerAd(Activity activity, ViewGroup viewBanner);
	
	protected void showBannerAd() {
		// Connectivity is checked again at show time, so an ad that arrives after going offline
		// collapses the container.
		if (NetworkState.isConnecting(activity)) {
			// Emptying the container first keeps a single ad view in it across repeated loads.
			viewBanner.removeAllViews();
			viewBanner.setVisibility(View.VISIBLE);
	    	showBannerAd(activity, viewBanner);
	    } else {
			closeBannerAd();
	    }
	}	

	protected void closeBannerAd() {
    	viewBanner.setVisibility(View.GONE);
	}

	abstract public void onDestroy();
}
