/*
 * Forwards requests to show the offer wall straight to OfferwallManager.
 */
package com.game.pop;

import com.jalrotra.offerwall.OfferwallManager;

public class TapjoyHelper {
	public static void showOffers() {
		OfferwallManager.showOffers();
	}
}
