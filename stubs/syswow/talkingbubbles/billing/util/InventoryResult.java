/*
 * Stand-in for the billing service's result: a response code, 0 for success, and its message.
 */
package syswow.talkingbubbles.billing.util;

public class InventoryResult
{
	final int response;
	final String message;

	public InventoryResult(int response, String message)
	{
		this.response = response;
		this.message = message;
	}

	public boolean isFailure()
	{
		return response != 0;
	}

	@Override
	public String toString()
	{
		return message + " (response " + response + ")";
	}
}
