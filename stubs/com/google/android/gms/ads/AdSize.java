/* Stand-in for the AdMob SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
