/*
 * No-op page agent for unrecognised providers. init is never called, so the ready flag stays false
 * and showPageAd reports closed.
 */
package com.velrelio.android.lib.ad;

import android.app.Activity;

public class DummyPageAdAgent extends PageAdAgent {

	public DummyPageAdAgent(Activity activity, String adId, OnPageAdEventListener onPageAdEventListener) {
		super(activity, adId, onPageAdEventListener);
        System.out.println("<<< DummyPageAdAgent for [" + adId + "] >>>");
	}

	@Override
	protected void loadPageAd(Activity activity, String adId) { }

	@Override
	protected void show() {
		// Reports closed immediately so a caller waiting on the ad can carry on.
		pageAdClosed();
	}

	@Override
	public void onDestroy() { }

}
