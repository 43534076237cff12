/*
 * Checks the ad agent factories and the banner and page agents they return. It uses a Robolectric
 * activity, a bare container and a listener that records "shown" and "closed" in the order they
 * arrive. The provider name picks the agent in any letter case, and any other name gives an agent
 * whose id is "provider:id". Load callbacks arrive on the main looper, so the tests idle it before
 * they check the container or show a page ad. Without an active network, the banner container ends
 * up gone and a page ad reports closed at once.
 */
package com.velrelio.android.lib.ad;

import static com.velrelio.android.sleephelper.MainActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.vpadn.ads.VpadnBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {

	private Activity activity;
	private FrameLayout container;
	private final List<String> events = new ArrayList<String>();
	/**
	 * The events list keeps arrival order, so assertions can tell whether "shown" came before
	 * "closed".
	 */
	private final PageAdAgent.OnPageAdEventListener listener = new PageAdAgent.OnPageAdEventListener() {
		@Override
		public void onPageAdClosed() {
			events.add("closed");
		}

		@Override
		public void onPageAdShown() {
			events.add("shown");
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
	}

	private void noNetwork() {
		// A null active network is what NetworkState.isConnecting treats as not connected.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	@Test
	public void factoriesPickTheAgentByProviderNameInAnyCase() {
		assertTrue(AdAgent.getBannerAdAgent(activity, "admob", "b", container) instanceof AdMobBannerAdAgent);
		assertTrue(AdAgent.getBannerAdAgent(activity, "VPON", "b", container) instanceof VponBannerAdAgent);
		BannerAdAgent banner = AdAgent.getBannerAdAgent(activity, "Other", "b", container);
		assertTrue(banner instanceof DummyBannerAdAgent);
		assertEquals("Other:b", banner.getAdId());
		assertTrue(AdAgent.getPageAdAgent(activity, "AdMob", "p", listener) instanceof AdMobPageAdAgent);
		assertTrue(AdAgent.getPageAdAgent(activity, "vpon", "p", listener) instanceof VponPageAdAgent);
		PageAdAgent page = AdAgent.getPageAdAgent(activity, "Other", "p", listener);
		assertEquals("Other:p", page.getAdId());
		// The fallback page agent shows nothing and returns false, but it still reports "closed"
		// to the listener.
		assertFalse(page.showPageAd());
		assertEquals(List.of("closed"), events);
	}

	@Test
	public void bannersGoIntoTheContainerOnceLoaded() {
		AdAgent.getBannerAdAgent(activity, "AdMob", "b", container);
		// The container is made visible at once, but the AdView becomes its child only after the
		// posted load callback runs on the idled looper.
		assertEquals(View.VISIBLE, container.getVisibility());
		ShadowLooper.idleMainLooper();
		assertTrue(container.getChildAt(0) instanceof AdView);

		AdAgent.getBannerAdAgent(activity, "Vpon", "b", container);
		ShadowLooper.idleMainLooper();
		// A second agent on the same container replaces the earlier banner, so one child is left.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof VpadnBanner);
	}

	@Test
	public void bannerContainerIsGoneWithoutNetwork() {
		noNetwork();
		AdAgent.getBannerAdAgent(activity, "AdMob", "b", container);
		AdAgent.getBannerAdAgent(activity, "Vpon", "b", container);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, container.getVisibility());
		assertEquals(0, container.getChildCount());
	}

	@Test
	public void pageAdsShowOnceLoadedAndReportShownAndClosed() {
		for (String provider : new String[] { "AdMob", "Vpon" }) {
			events.clear();
			PageAdAgent page = AdAgent.getPageAdAgent(activity, provider, "p", listener);
			ShadowLooper.idleMainLooper();
			// Once loaded, showPageAd returns true, and each provider's ad reports "shown" and
			// then "closed".
			assertTrue(page.showPageAd());
			assertEquals(List.of("shown", "closed"), events);
		}
	}

	@Test
	public void pageAdsReportClosedAtOnceWithoutNetwork() {
		noNetwork();
		for (String provider : new String[] { "AdMob", "Vpon" }) {
			events.clear();
			PageAdAgent page = AdAgent.getPageAdAgent(activity, provider, "p", listener);
			ShadowLooper.idleMainLooper();
			assertFalse(page.showPageAd());
			assertEquals(List.of("closed"), events);
		}
	}

	@Test
	public void vponPageAdReportsClosedBeforeItLoadsAndAfterDestroy() {
		PageAdAgent page = AdAgent.getPageAdAgent(activity, "Vpon", "p", listener);
		// Shown before its posted load has run, the Vpon ad reports only "closed", and after
		// onDestroy it does the same again.
		page.showPageAd();
		assertEquals(List.of("closed"), events);
		page.onDestroy();
		page.showPageAd();
		assertEquals(List.of("closed", "closed"), events);
	}

	@Test
	public void laterRequestsCarryNoTestDevicesOnceDisabled() throws Exception {
		BannerAdAgent before = AdAgent.getBannerAdAgent(activity, "AdMob", "b", container);
		// The factory call is made on the class, so the change reaches only agents built
		// afterwards; the earlier agent's request keeps its two test devices.
		AdAgent.disableTestDevices();
		BannerAdAgent after = AdAgent.getBannerAdAgent(activity, "AdMob", "b", container);
		// Reflection through MainActivityTest.field follows agent.adView.request.testDevices.
		assertEquals(2, ((Set<?>) field(field(field(before, "adView"), "request"), "testDevices")).size());
		assertTrue(((Set<?>) field(field(field(after, "adView"), "request"), "testDevices")).isEmpty());
	}
}
