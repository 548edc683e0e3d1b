package app.ads;

import android.app.Activity;

/**
 * Ad listener that finishes the activity when the ad is closed, if requested
 */
public final class FinishingAdListener extends com.google.android.gms.ads.AdListener
{
	public final boolean finishOnClose;
	public final Activity activity;

	public FinishingAdListener(
			boolean finishOnClose,
			Activity activity
	)
	{
		this.finishOnClose = finishOnClose;
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{

	}

	@Override
	public void onAdClosed()
	{
		if (finishOnClose)
		{
			activity.finish();
		}
	}

	@Override
	public void onAdLoaded()
	{

	}

	@Override
	public void onAdOpened()
	{


	}
}
