package syswow.talkingbubbles.activity;

import android.util.Log;

import syswow.talkingbubbles.billing.util.InventoryResult;
import syswow.talkingbubbles.billing.util.SetupListener;

class SetupListenerImpl implements SetupListener
{
	final GameActivity activity;

	SetupListenerImpl(GameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(InventoryResult result)
	{
		Log.d("TalkingBubbles", "Setup finished.");

		// Did the setup fail? Then billing stays off.
		if (result.isFailure())
		{
			activity.reportError("Problem setting up in-app billing: " + result);
			return;
		}

		// Have we been disposed of in the meantime? If so, quit.
		if (activity.billingHelper == null)
			return;

		Log.d("TalkingBubbles", "Setup successful. Querying inventory.");
		activity.billingHelper.queryInventoryAsync(activity.queryInventoryListener);
	}
}
