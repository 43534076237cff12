/* Stand-in for the Vpon SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.vpadn.ads;

public interface VpadnAd {
}
