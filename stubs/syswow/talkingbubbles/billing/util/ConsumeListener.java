/*
 * Stand-in for the billing service's listener of a consumption.
 */
package syswow.talkingbubbles.billing.util;

public interface ConsumeListener
{
	void onConsumeFinished(Purchase purchase, InventoryResult result);
}
