/*
 * Stand-in for the billing service's purchase of one product.
 */
package syswow.talkingbubbles.billing.util;

public class Purchase
{
	final String sku;

	Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
