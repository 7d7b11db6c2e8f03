/*
 * Stand-in for the billing service's listener of an inventory query.
 */
package syswow.talkingbubbles.billing.util;

public interface QueryInventoryListener
{
	void onQueryInventoryFinished(InventoryResult result, Inventory inventory);
}
