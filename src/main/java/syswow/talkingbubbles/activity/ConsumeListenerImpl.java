package syswow.talkingbubbles.activity;

import android.util.Log;

import syswow.talkingbubbles.billing.util.ConsumeListener;
import syswow.talkingbubbles.billing.util.InventoryResult;
import syswow.talkingbubbles.billing.util.Purchase;

class ConsumeListenerImpl implements ConsumeListener
{
	final GameActivity activity;

	ConsumeListenerImpl(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, InventoryResult result)
	{
		Log.d("TalkingBubbles", "Consumption finished: " + result);

		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null)
			return;

		// Is it a failure?
		if (result.isFailure())
			activity.reportError("Error while consuming: " + result);
	}
}
