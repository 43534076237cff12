/*
 * Shared interstitial logic holding a ready flag and an optional event listener. init marks the
 * agent ready when online and starts the load. showPageAd either calls the subclass show or, when
 * not ready, reports closed at once. Closed and shown events are forwarded only when a listener
 * was given.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;

import com.velrelio.android.lib.NetworkState;

abstract public class PageAdAgent extends AdAgent {

	public interface OnPageAdEventListener {
		public abstract void onPageAdClosed();
		public abstract void onPageAdShown();
	}
	
	private OnPageAdEventListener onPageAdEventListener = null;
	private boolean isReadyToShow = false;

	public PageAdAgent(Activity activity, String adId, OnPageAdEventListener onPageAdEventListener) {
		super(activity, adId); 
		this.onPageAdEventListener = onPageAdEventListener;
	}

	protected void init(Activity activity, String unitId) {
		// The flag turns true as soon as a load starts, before the ad arrives; subclasses may set
		// it back to false on failure.
		isReadyToShow = NetworkState.isConnecting(activity);
		if (isReadyToShow) {
			loadPageAd(activity, unitId);
		}
	}
	
	protected abstract void loadPageAd(Activity activity, String unitId);

	protected abstract void show();

	protected final void pageAdClosed() {
		if (onPageAdEventListener != null)
			onPageAdEventListener.onPageAdClosed();
	}
	
	protected final void pageAdShown() {
		if (onPageAdEventListener != null) {
			onPageAdEventListener.onPageAdShown();
		}
	}
	
	/**
	 * Returns whether show was attempted; false means pageAdClosed has already run.
	 */
	public boolean showPageAd() {
		if(isReadyToShow)
			show();
		else
			pageAdClosed();
		return isReadyToShow;
	}
	
	protected void setReadyToShow(boolean isReady) {
		isReadyToShow = isReady;
	}
	
	protected boolean getReadyToShow() {
		return isReadyToShow;
	}

	abstract public void onDestroy();
	
}
