/*
 * Base class for ad agents, holding the Activity and ad unit id, plus factories that pick a banner
 * or page agent from a provider name. Names are matched case-insensitively against AdMob and Vpon.
 * Unrecognised names get dummy agents whose id is prefixed with the provider name. A static flag
 * shared by every agent decides whether subclasses add test devices to their requests.
 */
package com.velrelio.android.lib.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

public abstract class AdAgent {
	
	protected Activity activity;
	protected String adId;

	public AdAgent(Activity activity, String adId) {
		this.activity = activity;
		this.adId = adId;
	}
	
	public String getAdId() {
		return this.adId;
	}
	
	public static BannerAdAgent getBannerAdAgent(Activity activity, String providerName, String bannerId, ViewGroup viewBanner) {	
		BannerAdAgent adAgent;
		Provider provider = Provider.getProvider(providerName);
		if (provider == null) {
			// Example: provider "Foo" with id "x" yields a dummy agent whose id is "Foo:x".
			return new DummyBannerAdAgent(activity, providerName + ":" + bannerId, viewBanner);
		}
		switch (provider) {
		case AdMob:
			adAgent = new AdMobBannerAdAgent(activity, bannerId, viewBanner);
			break;
		case Vpon:
			adAgent = new VponBannerAdAgent(activity, bannerId, viewBanner);
			break;
		default:
			adAgent = new DummyBannerAdAgent(activity, providerName + ":" + bannerId, viewBanner);
			break;
		}
		return adAgent;
	}

	public static PageAdAgent getPageAdAgent(Activity activity, String providerName, String pageId, PageAdAgent.OnPageAdEventListener onPageAdEventListener) {
		PageAdAgent adAgent;
		Provider provider = Provider.getProvider(providerName);
		if (provider == null) {
			return new DummyPageAdAgent(activity, providerName + ":" + pageId, onPageAdEventListener);
		}
		switch (provider) {
		case AdMob:
			adAgent = new AdMobPageAdAgent(activity, pageId, onPageAdEventListener);
			break;
		case Vpon:
			adAgent = new VponPageAdAgent(activity, pageId, onPageAdEventListener);
			break;
		default:
			adAgent = new DummyPageAdAgent(activity, providerName + ":" + pageId, onPageAdEventListener);
			break;
		}
		return adAgent;
	}

	public enum Provider {
		AdMob, Vpon;
		@SuppressLint("DefaultLocale")
		static Provider getProvider(String name) {
			Provider provider = null;
			// toUpperCase lets "admob", "AdMob" and "ADMOB" all match; a null name throws
			// NullPointerException here.
			switch (name.toUpperCase()) {
			case "ADMOB":
				provider = AdMob;
				break;
			case "VPON":
				provider = Vpon;
				break;
			}
			return provider;
		}
	}
	
	/**
	 * Starts true, so test devices are added until disableTestDevices is called; being static,
	 * that call affects every later load by any agent.
	 */
	private static boolean isEnableTestDevices = true;
	
	protected final boolean isEnableTestDevices() {
		return isEnableTestDevices;
	}

	public final static void disableTestDevices() {
		isEnableTestDevices = false;
	}

}
