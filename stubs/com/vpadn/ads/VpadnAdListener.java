/* Stand-in for the Vpon SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.vpadn.ads;

public interface VpadnAdListener {
	void onVpadnReceiveAd(VpadnAd ad);

	void onVpadnFailedToReceiveAd(VpadnAd ad, VpadnAdRequest.VpadnErrorCode errorCode);

	void onVpadnPresentScreen(VpadnAd ad);

	void onVpadnDismissScreen(VpadnAd ad);

	void onVpadnLeaveApplication(VpadnAd ad);
}
