/*
 * Stand-in for the store's in-app billing service, which can't be had here. It answers unpaid:
 * its inventory holds no purchase and a purchase flow fails, unless a test's own call to setBought
 * has set the product as bought. Like a bound service, it answers on the main thread, later.
 */
package syswow.talkingbubbles.billing.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingHelper
{
	static final Set<String> bought = Collections.synchronizedSet(new HashSet<String>());

	final Handler mainThread = new Handler(Looper.getMainLooper());
	volatile boolean disposed;
	volatile int purchaseRequestCode = -1;

	/**
	 * The key is the store's, for checking purchases; the stand-in keeps it as it is, unused.
	 */
	public BillingHelper(Context context, String base64PublicKey)
	{
	}

	/**
	 * For tests only.
	 */
	public static void setBought(String sku, boolean isBought)
	{
		if (isBought)
			bought.add(sku);
		else
			bought.remove(sku);
	}

	public void startSetup(SetupListener listener)
	{
		answer(() -> listener.onSetupFinished(new InventoryResult(0, "Setup successful.")));
	}

	public void queryInventoryAsync(QueryInventoryListener listener)
	{
		answer(() -> listener.onQueryInventoryFinished(
				new InventoryResult(0, "Inventory refresh successful."), new Inventory(bought)));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseListener listener, String extraData)
	{
		purchaseRequestCode = requestCode;
		answer(() -> {
			purchaseRequestCode = -1;
			if (bought.contains(sku))
				listener.onPurchaseFinished(new InventoryResult(0, "Success"), new Purchase(sku));
			else
				listener.onPurchaseFinished(new InventoryResult(6, "Item not paid"), null);
		});
	}

	/**
	 * Whether the result belongs to the purchase flow that is under way.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return requestCode == purchaseRequestCode;
	}

	public void dispose()
	{
		disposed = true;
	}

	void answer(Runnable answer)
	{
		mainThread.post(() -> {
			if (!disposed)
				answer.run();
		});
	}
}
