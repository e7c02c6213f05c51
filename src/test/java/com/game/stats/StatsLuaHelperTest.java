/*
 * Checks that the Lua stats calls reach the server as JalrotraStats posts with the player's state
 * filled in, and that bad input sends nothing. The first request is always the start's login, so
 * every later one is a stats post.
 */
package com.game.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.billing.Purchase;
import com.game.pop.AppsFlyerHelper;
import com.game.pop.GameTestCase;
import com.game.pop.JalrotraLuaHelper;
import com.jalrotra.Jalrotra;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class StatsLuaHelperTest extends GameTestCase {

	/** The stats requests, after the start's login, once count of them have arrived. */
	private List<JSONObject> stats(int count) throws Exception {
		// Waits for more than count requests because the login takes one; stats(2) waits for
		// three.
		waitFor(() -> server.getReceived().size() > count);
		List<JSONObject> requests = requests();
		return requests.subList(1, requests.size());
	}

	@Test
	public void logSendsEachNamedCallWithThePlayersState() throws Exception {
		JalrotraLuaHelper.setUserId("player-7");
		// State setters take their value as a string and send nothing themselves; only posts after
		// them carry the value.
		StatsLuaHelper.log("setDataVersion", "3");
		StatsLuaHelper.log("setCurrentLevel", "12");
		// "TRUE" in capitals still arrives as is_pay true.
		StatsLuaHelper.log("setIsPay", "TRUE");
		// Numbers may come as JSON numbers or as strings: playTimeInSec "95" is posted as 95,
		// under the snake_case field.
		StatsLuaHelper.log("logLevelEnd", "{\"level\":12,\"success\":true,\"playTimeInSec\":\"95\",\"isMoveAdded\":true}");
		// logCrystalCost is posted as a currencyUse event.
		StatsLuaHelper.log("logCrystalCost", "{\"level\":\"12\",\"currencyId\":1,\"count\":30,\"target\":4}");

		List<JSONObject> stats = stats(2);
		JSONObject levelEnd = stats.get(0);
		assertEquals("levelEnd", levelEnd.getString("f"));
		assertEquals(12, levelEnd.getInt("level"));
		assertTrue(levelEnd.getBoolean("success"));
		assertEquals(95, levelEnd.getInt("play_time_in_sec"));
		assertTrue(levelEnd.getBoolean("is_move_added"));
		assertEquals(3, levelEnd.getInt("data_version"));
		assertEquals(12, levelEnd.getInt("current_level"));
		assertTrue(levelEnd.getBoolean("is_pay"));
		assertEquals("player-7", levelEnd.getString("user_id"));
		assertEquals(Jalrotra.getAdid(), levelEnd.getString("ad_id"));

		JSONObject currencyUse = stats.get(1);
		assertEquals("currencyUse", currencyUse.getString("f"));
		assertEquals(1, currencyUse.getInt("currency_id"));
		assertEquals(30, currencyUse.getInt("count"));
		assertEquals(4, currencyUse.getInt("target"));
	}

	@Test
	public void malformedJsonAndUnknownNamesSendNothing() throws Exception {
		// Truncated JSON and an unknown name both send nothing, so the only post is
		// reachLevelTotalTime.
		StatsLuaHelper.log("logItemGet", "{\"level\":");
		StatsLuaHelper.log("logTreasure", "{\"level\":1}");
		StatsLuaHelper.log("logReachLevelTotalTime", "{\"level\":4,\"totalTimeInSec\":600}");
		assertEquals("reachLevelTotalTime", stats(1).get(0).getString("f"));
	}

	@Test
	public void logPaySendsThePriceFromTheTable() throws Exception {
		// With no price table yet, this logPay sends nothing; otherwise order-1 would come first.
		StatsLuaHelper.logPay(new Purchase("order-1", "gems_100"));
		AppsFlyerHelper.setPriceItem("{\"gems_100\":\"199\"}");
		// The malformed table leaves the earlier one in place, so gems_100 still costs 199.
		AppsFlyerHelper.setPriceItem("{broken");
		StatsLuaHelper.logPay(new Purchase("order-2", "gems_100"));

		JSONObject pay = stats(1).get(0);
		assertEquals("pay", pay.getString("f"));
		assertEquals("order-2", pay.getString("order_id"));
		assertEquals("gems_100", pay.getString("product_id"));
		// The table's string "199" arrives as the integer price.
		assertEquals(199, pay.getInt("price"));
	}
}
