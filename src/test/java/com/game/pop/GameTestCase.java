/*
 * Gives every test a running JalrotraServer and a started AppActivity whose connect has already
 * ended, and stops the server afterwards. SDK results arrive through the main looper, so waitFor
 * polls a condition while idling that looper and fails after five seconds. logs and requests read
 * results back from Robolectric's log capture and from the server's record of requests.
 */
package com.game.pop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalrotra.Jalrotra;
import com.jalrotra.JalrotraConnectListener;
import com.jalrotra.server.JalrotraServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the SDK's server stand-in and the game's activity, and waits until the activity's connect
 * has ended, as the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {
	protected static final String APP_ID = "game_pop_001";
	/**
	 * AdsTest restarts the server on this same port after stopping it.
	 */
	protected static final int PORT = 8765;

	protected JalrotraServer server;
	protected AppActivity activity;

	/** Counts what a connect listener hears. */
	public static class Outcome implements JalrotraConnectListener {
		/**
		 * Public counters, so a test can check which outcome arrived and how often, for example
		 * one success and zero failures.
		 */
		public int successes = 0;
		public int failures = 0;

		@Override
		public void onConnectSuccess() {
			successes++;
		}

		@Override
		public void onConnectFailure() {
			failures++;
		}

		public boolean heard() {
			return successes + failures > 0;
		}
	}

	@Before
	public void startGame() throws Exception {
		server = new JalrotraServer(PORT);
		startActivity();
	}

	/** Starts the game's activity and waits until it hears its connect's outcome. */
	protected void startActivity() throws InterruptedException {
		// Log lines pile up across starts, so the count before this start is the baseline. One
		// more line means this start's connect has ended, whatever the outcome.
		int heard = logs("AppActivity").size();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		waitFor(() -> logs("AppActivity").size() > heard);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected Outcome connect(String appId) throws Exception {
		Outcome outcome = new Outcome();
		// Connects with only the counting listener, without video or offer-wall listeners.
		Jalrotra.connect(activity, appId, outcome);
		waitFor(outcome::heard);
		return outcome;
	}

	/** Runs the main looper until done or five seconds have passed. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Fails through assertTrue rather than hanging, polling every 10 ms.
		long deadline = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			Thread.sleep(10);
			// Idling runs the posted callbacks, which are what change the condition.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the messages are kept, in logged order, so they can be compared with lists.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The bodies of the requests that the server received, in order. */
	protected List<JSONObject> requests() throws Exception {
		List<JSONObject> bodies = new ArrayList<JSONObject>();
		for (String[] request : server.getReceived()) {
			// Each received entry holds the request path at index 0 and its body at index 1.
			bodies.add(new JSONObject(request[1]));
		}
		return bodies;
	}
}
