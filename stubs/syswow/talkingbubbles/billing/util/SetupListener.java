/*
 * Stand-in for the billing service's listener of the setup.
 */
package syswow.talkingbubbles.billing.util;

public interface SetupListener
{
	void onSetupFinished(InventoryResult result);
}
