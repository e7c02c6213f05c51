/*
 * Dispatches statistics calls from game scripts to JalrotraStats. log picks a handler by method
 * name, and each handler turns its string argument into typed values before making one
 * JalrotraStats call. The argument is either a bare number, a boolean, or a JSON object whose
 * fields hold numbers. logPay is called separately with a completed purchase and looks up the
 * product's price. All state is static, and the only field is the activity stored by init.
 */
package com.game.stats;

import com.game.billing.Purchase;
import com.game.pop.AppsFlyerHelper;
import com.jalrotra.stats.JalrotraStats;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计相关的lua helper
 * 
 */
public class StatsLuaHelper {
	public static Cocos2dxActivity _activity;

	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
	}

	/**
	 * Matches method exactly and case-sensitively; any other name is ignored without error, and a
	 * null method throws NullPointerException. For setIsPay, data becomes true only when it equals
	 * "true" ignoring case, so "1" or "yes" give false.
	 */
	public static void log(String method, String data) {
		if (method.equals("setDataVersion")) {
			setDataVersion(data);
		} else if (method.equals("setCurrentLevel")) {
			setCurrentLevel(data);
		} else if (method.equals("logLevelEnd")) {
			levelEnd(data);
		} else if (method.equals("logItemGet")) {
			logItemGet(data);
		} else if (method.equals("logItemUse")) {
			logItemUse(data);
		} else if (method.equals("logCrystalGet")) {
			logCrystalGet(data);
		} else if (method.equals("logCrystalCost")) {
			logCrystalCost(data);
		} else if (method.equals("logCustomNumberEvent")) {
			logCustomNumberEvent(data);
		} else if (method.equals("logCustomCountEvent")) {
			logCustomCountEvent(data);
		} else if (method.equals("logReachLevelTotalTime")) {
			logReachLevelTotalTime(data);
		} else if (method.equals("setIsPay")) {
			setIsPay(Boolean.valueOf(data));
		}
	}

	/**
	 * Both this and setCurrentLevel parse the whole string as a decimal int. "12" works, but
	 * "12.0" or " 12" throws NumberFormatException back to the caller of log.
	 */
	private static void setDataVersion(String version) {
		JalrotraStats.setDataVersion(Integer.parseInt(version));
	}

	private static void setCurrentLevel(String level) {
		JalrotraStats.setCurrentLevel(Integer.parseInt(level));
	}

	private static void setIsPay(boolean isPay) {
		JalrotraStats.setIsPay(isPay);
	}

	/**
	 * The price is read from the AppsFlyerHelper price table under the purchase's SKU. If that
	 * table is null, nothing is reported; if it has no numeric entry for the SKU, parseInt throws.
	 * For example, a table mapping the SKU to "499" reports price 499 with the order ID.
	 */
	public static void logPay(Purchase purchase) {
		String orderID = purchase.getOrderId();
		String productID = purchase.getSku();
		JSONObject priceItem = AppsFlyerHelper.getPriceItem();

		if (priceItem != null) {
			int price = Integer.parseInt(priceItem.optString(productID));
			JalrotraStats.pay(orderID, productID, price);
		}
	}

	/**
	 * optString accepts the fields as strings or JSON numbers, and success counts as true only for
	 * the text true in any case. isMoveAdded uses optBoolean, so a missing or unparseable value
	 * gives false. Only malformed JSON is caught; a missing or non-numeric integer field throws
	 * NumberFormatException out of log.
	 */
	private static void levelEnd(String data) {
		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			boolean success = Boolean.valueOf(jsb.optString("success"));
			int playTimeInSec = Integer.parseInt(jsb.optString("playTimeInSec"));
			boolean isMoveAdded = jsb.optBoolean("isMoveAdded");

			JalrotraStats.levelEnd(level, success, playTimeInSec, isMoveAdded);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as levelEnd: {"level":3,"itemId":7,"count":2,"source":1} yields itemGet(3, 7,
	 * 2, 1). Omitting any of the four keys throws NumberFormatException rather than JSONException.
	 */
	private static void logItemGet(String data) {
		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int itemId = Integer.parseInt(jsb.optString("itemId"));
			int count = Integer.parseInt(jsb.optString("count"));
			int source = Integer.parseInt(jsb.optString("source"));

			JalrotraStats.itemGet(level, itemId, count, source);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void logItemUse(String data) {
		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int itemId = Integer.parseInt(jsb.optString("itemId"));
			int count = Integer.parseInt(jsb.optString("count"));

			JalrotraStats.itemUse(level, itemId, count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a currency gain, reading the currency from currencyId and its origin from source.
	 * logCrystalCost below mirrors it, with target in place of source.
	 */
	private static void logCrystalGet(String data) {
		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int currencyId = Integer.parseInt(jsb.optString("currencyId"));
			int count = Integer.parseInt(jsb.optString("count"));
			int source = Integer.parseInt(jsb.optString("source"));

			JalrotraStats.currencyGet(level, currencyId, count, source);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void logCrystalCost(String data) {

		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int currencyId = Integer.parseInt(jsb.optString("currencyId"));
			int count = Integer.parseInt(jsb.optString("count"));
			int target = Integer.parseInt(jsb.optString("target"));

			JalrotraStats.currencyUse(level, currencyId, count, target);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All four integer fields are required; logCustomCountEvent takes the same JSON minus action.
	 */
	private static void logCustomNumberEvent(String data) {

		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int category = Integer.parseInt(jsb.optString("category"));
			int action = Integer.parseInt(jsb.optString("action"));
			int eventValue = Integer.parseInt(jsb.optString("eventValue"));

			JalrotraStats.customNumberEvent(level, category, action, eventValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void logCustomCountEvent(String data) {

		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int category = Integer.parseInt(jsb.optString("category"));
			int eventValue = Integer.parseInt(jsb.optString("eventValue"));

			JalrotraStats.customCountEventWithValue(level, category, eventValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void logReachLevelTotalTime(String data) {
		try {
			JSONObject jsb = new JSONObject(data);

			int level = Integer.parseInt(jsb.optString("level"));
			int totalTimeInSec = Integer.parseInt(jsb.optString("totalTimeInSec"));

			JalrotraStats.reachLevelTotalTime(level, totalTimeInSec);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
