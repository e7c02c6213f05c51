/*
 * Checks that the Lua-facing ad calls reach the SDK against the local JalrotraServer:
 * interstitial, video, banner, offer wall and rate. Results are read back from the tagged log
 * lines that the SDK's ad classes write, and from the intents the activity starts. Each test
 * begins with the activity connected.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrotra.Jalrotra;
import com.jalrotra.offerwall.OfferwallCreditsListener;
import com.jalrotra.offerwall.OfferwallManager;
import com.jalrotra.server.JalrotraServer;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;

public class AdsTest extends GameTestCase {

	@Test
	public void showAdShowsTheFirstNetworksInterstitial() {
		// Exactly one log line is expected, so a call shows a single network's interstitial.
		JalrotraLuaHelper.showAd();
		assertEquals(Collections.singletonList("show interstitial admob admob-inter-7001"),
				logs("JalrotraInterstitial"));
	}

	@Test
	public void showAdReconnectsWithTheListenersOfAFailedConnect() throws Exception {
		// Stopping the server makes this connect fail. Passing the activity as the offer-wall
		// listener mirrors the game's own connect.
		server.stop();
		Outcome outcome = new Outcome();
		Jalrotra.connect(activity, APP_ID, outcome, (OfferwallCreditsListener) activity);
		waitFor(outcome::heard);
		assertEquals(1, outcome.failures);
		assertFalse(Jalrotra.isConnected());

		OfferwallManager.init(activity, null, null, null); // forget the offer wall of the game's start
		// A fresh server on the same port lets the reconnect below succeed.
		server = new JalrotraServer(PORT);
		// With the SDK disconnected, showAd reconnects with the listeners kept from the failed
		// connect, so outcome hears the success, and no interstitial is shown by this call.
		JalrotraLuaHelper.showAd();
		waitFor(() -> outcome.successes == 1);
		assertTrue(Jalrotra.isConnected());
		assertTrue(logs("JalrotraInterstitial").isEmpty());
		// The offer wall must come from the reconnect, since the one from the game's start was
		// cleared.
		TapjoyHelper.showOffers();
		assertEquals(Collections.singletonList("show offers offerwall-7005 for " + Jalrotra.getAdid()),
				logs("OfferwallManager"));
	}

	@Test
	public void videoLoadedAndPlayedReachLua() throws Exception {
		// The bridge logs these ids before each result. They are reset in finally so that later
		// tests see no handlers.
		JalrotraLuaHelper.setVideoLoadedCallBack(21);
		JalrotraLuaHelper.setVideoPlayedCallBack(22);
		try {
			// Starting again makes the video load while these callbacks are already set.
			startActivity();
			assertTrue(JalrotraLuaHelper.isVideoAdReady());
			JalrotraLuaHelper.showVideoAd();
			// Idling runs the posted Lua calls so that their log lines exist before the check.
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			JalrotraLuaHelper.setVideoLoadedCallBack(0);
			JalrotraLuaHelper.setVideoPlayedCallBack(0);
		}
		assertEquals(Arrays.asList("21: true", "22: true"), logs(Cocos2dxLuaJavaBridge.TAG));
	}

	@Test
	public void bannerShowsAndHidesTheServersBanner() {
		JalrotraLuaHelper.showBannerAd();
		JalrotraLuaHelper.hideBannerAd();
		// Show and hide must log the same banner unit, shown at the bottom.
		assertEquals(Arrays.asList("show banner banner-7004 at BOTTOM", "hide banner banner-7004"),
				logs("JalrotraBanner"));
	}

	@Test
	public void showOffersReachesTheOfferWall() {
		TapjoyHelper.showOffers();
		assertEquals(Collections.singletonList("show offers offerwall-7005 for " + Jalrotra.getAdid()),
				logs("OfferwallManager"));
	}

	@Test
	public void rateOpensTheGamesStorePage() {
		JalrotraLuaHelper.rate();
		// rate uses the game's own package.
		assertEquals("market://details?id=com.game.pop", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
