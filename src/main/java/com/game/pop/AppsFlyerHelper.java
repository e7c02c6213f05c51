/*
 * Keeps one process-wide price table, which the stats code reads back. It is null until Lua gives
 * a valid JSON string, and each later valid string replaces it whole.
 */
package com.game.pop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the price table (SKU to price) that Lua hands over as a JSON string.
 */
public class AppsFlyerHelper {
	private static JSONObject _priceItem = null;

	/**
	 * Malformed JSON is printed and leaves the table as it was.
	 */
	public static void setPriceItem(String priceItem) {
		try {
			_priceItem = new JSONObject(priceItem);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static JSONObject getPriceItem() {
		return _priceItem;
	}
}
