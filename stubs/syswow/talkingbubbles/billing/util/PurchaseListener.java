/*
 * Stand-in for the billing service's listener of a purchase flow.
 */
package syswow.talkingbubbles.billing.util;

public interface PurchaseListener
{
	void onPurchaseFinished(InventoryResult result, Purchase purchase);
}
