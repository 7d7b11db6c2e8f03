/*
 * Handles the billing inventory result. It ignores results once the activity's helper is disposed,
 * reports failures, and copies ownership of "animals" into GameActivity.upgradePurchased, storing
 * the account key when ownership first appears.
 */
package syswow.talkingbubbles.activity;

import android.util.Log;

import syswow.talkingbubbles.billing.util.Inventory;
import syswow.talkingbubbles.billing.util.InventoryResult;
import syswow.talkingbubbles.billing.util.QueryInventoryListener;

class InventoryQueryListener implements QueryInventoryListener
{
	final GameActivity activity;

	InventoryQueryListener(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onQueryInventoryFinished(InventoryResult result,
			Inventory inventory)
	{
		Log.d("TalkingBubbles", "Query inventory finished.");

		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null)
			return;

		// Is it a failure?
		if (result.isFailure())
		{
			activity.reportError("Failed to query inventory: " + result);
			return;
		}

		Log.d("TalkingBubbles", "Query inventory was successful.");

		// Do we have the Animals?
		boolean purchased = inventory.getPurchase("animals") != null;
		// Storing only on a false-to-true change avoids adding a new row each time a query
		// confirms a purchase already recorded.
		if (purchased && !GameActivity.upgradePurchased)
		{
			activity.storeAccountKey();
		}
		// Overwritten even when false, so a key row found at startup does not keep the flag set if
		// the inventory lacks the item.
		GameActivity.upgradePurchased = purchased;
		Log.d("TalkingBubbles", "User has "
				+ (GameActivity.upgradePurchased ? "ANIMALS" : "NOT ANIMALS"));

		Log.d("TalkingBubbles",
				"Initial inventory query finished; enabling main UI.");
	}
}
