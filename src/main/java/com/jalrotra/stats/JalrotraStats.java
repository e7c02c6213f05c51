/*
 * Turns each game event into a flat JSON object named by the field f, adds the player's state kept
 * by the setters and the Jalrotra user and ad ids, and posts it through JalrotraRequestController.
 * State is read when an event is built, so a setter affects only events logged after it. Failures
 * are only logged and never retried, so a failed event is lost.
 */
package com.jalrotra.stats;

import com.jalrotra.Jalrotra;
import com.jalrotra.internal.net.JalrotraRequestController;
import com.jalrotra.internal.net.SimpleHttpObserver;
import com.jalrotra.internal.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's stats: each event is posted to the SDK's server with the player's kept state.
 */
public class JalrotraStats {

    private static final String TAG = "JalrotraStats";

    /**
     * Process-wide and unsynchronised; they start as 0, 0 and false until the setters run.
     */
    private static int sDataVersion;
    private static int sCurrentLevel;
    private static boolean sIsPay;

    public static void setDataVersion(int dataVersion) {
        sDataVersion = dataVersion;
    }

    public static void setCurrentLevel(int level) {
        sCurrentLevel = level;
    }

    public static void setIsPay(boolean isPay) {
        sIsPay = isPay;
    }

    /**
     * price arrives as a whole number; in StatsLuaHelperTest a table entry of "199" is posted as
     * 199.
     */
    public static void pay(String orderId, String productId, int price) {
        post("pay", "order_id", orderId, "product_id", productId, "price", price);
    }

    public static void levelEnd(int level, boolean success, int playTimeInSec, boolean isMoveAdded) {
        post("levelEnd", "level", level, "success", success, "play_time_in_sec", playTimeInSec,
                "is_move_added", isMoveAdded);
    }

    public static void itemGet(int level, int itemId, int count, int source) {
        post("itemGet", "level", level, "item_id", itemId, "count", count, "source", source);
    }

    public static void itemUse(int level, int itemId, int count) {
        post("itemUse", "level", level, "item_id", itemId, "count", count);
    }

    public static void currencyGet(int level, int currencyId, int count, int source) {
        post("currencyGet", "level", level, "currency_id", currencyId, "count", count, "source", source);
    }

    public static void currencyUse(int level, int currencyId, int count, int target) {
        post("currencyUse", "level", level, "currency_id", currencyId, "count", count, "target", target);
    }

    public static void customNumberEvent(int level, int category, int action, int eventValue) {
        post("customNumberEvent", "level", level, "category", category, "action", action,
                "event_value", eventValue);
    }

    public static void customCountEventWithValue(int level, int category, int eventValue) {
        post("customCountEventWithValue", "level", level, "category", category, "event_value", eventValue);
    }

    public static void reachLevelTotalTime(int level, int totalTimeInSec) {
        post("reachLevelTotalTime", "level", level, "total_time_in_sec", totalTimeInSec);
    }

    /**
     * Posts "f" with the given name and value pairs, then the kept state and the user's ids.
     */
    private static void post(final String f, Object... values) {
        JSONObject json = new JSONObject();
        try {
            json.put("f", f);
            // values must alternate a String name and its value. For itemUse(5, 9, 2) this gives
            // level 5, item_id 9 and count 2. An odd count throws ArrayIndexOutOfBoundsException,
            // which is not caught.
            for (int i = 0; i < values.length; i += 2) {
                json.put((String) values[i], values[i + 1]);
            }
            // JSONObject.put replaces an earlier value with the same name, so these state fields
            // win over any pair named like them.
            json.put("data_version", sDataVersion);
            json.put("current_level", sCurrentLevel);
            json.put("is_pay", sIsPay);
            // A null id removes the key, because org.json's put with a null value removes the
            // mapping.
            json.put("user_id", Jalrotra.getUserId());
            json.put("ad_id", Jalrotra.getAdid());
        } catch (JSONException e) {
            // Any JSONException drops the event before a request is made.
            LogUtil.e(TAG, f + " not sent", e);
            return;
        }

        JalrotraRequestController.getInstance().postRequest(json.toString(), new SimpleHttpObserver() {
            @Override
            public void onAsyncHttpComplete(boolean success, byte[] bytes) {
                // Only failures are logged; the response body is ignored.
                if (!success) {
                    LogUtil.e(TAG, f + " post failed");
                }
            }
        });
    }
}
