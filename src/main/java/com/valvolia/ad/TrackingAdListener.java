/*
 * Wraps a caller's listener. Show, click and failure callbacks are first logged through
 * HualeFacade under the ad position, then passed to the wrapped listener when it is non-null. Hide
 * callbacks are only passed on.
 */
package com.valvolia.ad;

import com.valvolia.HualeFacade;

class TrackingAdListener implements IAdListener
{
	TrackingAdListener(InterstitialAdManager outer, IAd.AD_POS position, IAdListener listener)
	{
		this.outer = outer;
		this.position = position;
		this.listener = listener;
	}

	public void onAdClick(Object[] params)
	{
		// The label uses the provider at currentIndex when the callback arrives, so a later
		// showForPosition changes which type is logged.
		HualeFacade.Instance().trackEvent(position.toString(), outer.adProviders[outer.currentIndex].getType() + "_CLICK", 0L);
		if (listener != null)
			listener.onAdClick(params);
	}

	public void onAdFailed(Object[] params)
	{
		HualeFacade.Instance().trackEvent(position.toString(), outer.adProviders[outer.currentIndex].getType() + "_FAILED", 0L);
		if (listener != null)
			listener.onAdFailed(params);
	}

	public void onAdHide(Object[] params)
	{
		if (listener != null)
			listener.onAdHide(params);
	}

	public void onAdShow(Object[] params)
	{
		HualeFacade.Instance().trackEvent(position.toString(), outer.adProviders[outer.currentIndex].getType() + "_SHOW", 0L);
		if (listener != null)
			listener.onAdShow(params);
	}

	final InterstitialAdManager outer;
	final IAd.AD_POS position;
	final IAdListener listener;
}
