/* Stand-in for the Vpon SDK (not served here): only the members the ad agents call; it reaches no ad server. */
package com.vpadn.ads;

import java.util.Set;

public class VpadnAdRequest {
	public enum VpadnErrorCode {
	}

	public void setEnableAutoRefresh(boolean enable) {
	}

	public void setTestDevices(Set<String> testDevices) {
	}
}
