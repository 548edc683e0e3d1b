/*
 * Reveals a wrapped banner container whatever the load result, and sets keep-screen-on based on
 * that result.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ad listener that shows the view and controls keep screen on
 */
public final class KeepScreenOnAdListener extends com.google.android.gms.ads.AdListener
{
	public final ViewGroup view;

	public KeepScreenOnAdListener(ViewGroup view)
	{
		this.view = view;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		try
		{
			view.setVisibility(View.VISIBLE);
			// After a failed load the container is shown and keeps the screen awake.
			view.setKeepScreenOn(true);
		}
		catch (Exception e)
		{
			timber.log.Timber.e("onAdFailedToLoad() error= %s", e.getMessage());
		}

	}

	@Override
	public void onAdLoaded()
	{
		try
		{
			view.setVisibility(View.VISIBLE);
			// After a successful load the container is shown and keep-screen-on is cleared,
			// undoing the failure case.
			view.setKeepScreenOn(false);
		}
		catch (Exception e)
		{
			timber.log.Timber.e("onAdLoaded() error= %s", e.getMessage());
		}

	}
}
