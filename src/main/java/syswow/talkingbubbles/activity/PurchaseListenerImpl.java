/*
 * Handles a finished purchase and does nothing more once the activity's billing helper is gone. A
 * failed result, or a purchase the activity can't verify, is reported as an error. Only the sku
 * "animals" stores the account key and sets the static upgrade flag; any other sku is just logged
 * as successful.
 */
package syswow.talkingbubbles.activity;

import android.util.Log;

import syswow.talkingbubbles.billing.util.InventoryResult;
import syswow.talkingbubbles.billing.util.Purchase;
import syswow.talkingbubbles.billing.util.PurchaseListener;

class PurchaseListenerImpl implements PurchaseListener
{
	final GameActivity activity;

	PurchaseListenerImpl(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(InventoryResult result, Purchase purchase)
	{
		Log.d("TalkingBubbles", "Purchase finished: " + result);

		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null)
			return;

		// Is it a failure?
		if (result.isFailure())
		{
			activity.reportError("Error purchasing: " + result);
			return;
		}

		if (!activity.verifyPurchase(purchase))
		{
			activity.reportError("Error purchasing. Authenticity verification failed.");
			return;
		}

		Log.d("TalkingBubbles", "Purchase successful.");

		// Did we buy the Animals?
		if (purchase.getSku().equals("animals"))
		{
			activity.storeAccountKey();
			GameActivity.upgradePurchased = true;
		}
	}
}
