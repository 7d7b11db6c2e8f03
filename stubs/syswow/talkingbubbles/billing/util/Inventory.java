/*
 * Stand-in for the billing service's inventory: the products that are bought.
 */
package syswow.talkingbubbles.billing.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory
{
	final Set<String> skus;

	Inventory(Set<String> skus)
	{
		synchronized (skus)
		{
			this.skus = new HashSet<String>(skus);
		}
	}

	public Purchase getPurchase(String sku)
	{
		return skus.contains(sku) ? new Purchase(sku) : null;
	}
}
