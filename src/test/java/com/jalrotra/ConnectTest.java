/*
 * Checks Jalrotra.connect against the local server: which app ids connect, what the login carries,
 * that a connect in flight drops a second one, and that debug mode and enableLog change the
 * address and the SDK log. Each test starts after the activity's own login.
 */
package com.jalrotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.pop.GameTestCase;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class ConnectTest extends GameTestCase {

	@Test
	public void publisherConnectsWithItsLoginDetails() throws Exception {
		Outcome outcome = connect(APP_ID);
		assertEquals(1, outcome.successes);
		assertEquals(0, outcome.failures);
		assertTrue(Jalrotra.isConnected());
		assertTrue(Jalrotra.isOnlineGame());

		List<JSONObject> requests = requests();
		// The last request is this test's login, sent after the activity's.
		JSONObject login = requests.get(requests.size() - 1);
		assertEquals("login", login.getString("f"));
		assertEquals("com.game.pop", login.getString("package"));
		assertEquals(APP_ID, login.getString("app_id"));
		assertFalse(Jalrotra.getAdid().isEmpty());
		// The login carries the same non-empty ad id that the SDK reports.
		assertEquals(Jalrotra.getAdid(), login.getString("ad_id"));
		assertEquals(12, login.getInt("version_code"));
		assertEquals("1.2", login.getString("version_name"));
	}

	@Test
	public void advertiserConnects() throws Exception {
		assertEquals(1, connect("advertiser_app_01").successes);
		assertTrue(Jalrotra.isConnected());
	}

	@Test
	public void unknownAppFails() throws Exception {
		assertEquals(1, connect("unknown_app").failures);
		assertFalse(Jalrotra.isConnected());
	}

	@Test
	public void connectInFlightDropsASecondOne() throws Exception {
		Outcome first = new Outcome();
		Outcome second = new Outcome();
		Jalrotra.connect(activity, APP_ID, first);
		// Sent while the first is in flight, so it is dropped and second hears nothing.
		Jalrotra.connect(activity, "unknown_app", second);
		waitFor(first::heard);
		assertEquals(1, first.successes);
		assertFalse(second.heard());
		// The activity's login plus this test's first one; the dropped connect sent no request.
		assertEquals(2, server.getReceived().size());
	}

	@Test
	public void debugModeSendsToTheDebugAddress() throws Exception {
		Jalrotra.setDebugMode(true);
		try {
			connect(APP_ID);
		} finally {
			Jalrotra.setDebugMode(false);
		}
		// Index 1 is this test's login; index 0 is the activity's, sent before debug mode was set.
		assertEquals("/debug", server.getReceived().get(1)[0]);
	}

	@Test
	public void enableLogSwitchesTheSdkLog() throws Exception {
		// The log is off by default, so this failed connect writes nothing under the Jalrotra tag.
		connect("unknown_app");
		assertTrue(logs("Jalrotra").isEmpty());
		Jalrotra.enableLog(true);
		try {
			connect("unknown_app");
		} finally {
			Jalrotra.enableLog(false);
		}
		assertTrue(logs("Jalrotra").contains("invalid app type"));
	}
}
