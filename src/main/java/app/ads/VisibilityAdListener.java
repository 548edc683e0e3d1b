package app.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ad listener that shows the view once the ad has loaded or failed to load
 */
public final class VisibilityAdListener extends com.google.android.gms.ads.AdListener
{
	public final ViewGroup view;

	public VisibilityAdListener(ViewGroup view)
	{
		this.view = view;
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		try
		{
			view.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onAdLoaded()
	{
		try
		{
			view.setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
		}

	}
}
