package com.valvolia.ad;

import com.valvolia.HualeFacade;

/**
 * Tracks in-house ad events under the position name as HUALE_..., then forwards them to the
 * caller's listener if there is one.
 */
class PositionedAdListener implements IAdListener
{
	PositionedAdListener(FullScreenAdManager manager, IAd.AD_POS position, IAdListener listener)
	{
		this.position = position;
		this.listener = listener;
	}

	public void onAdClick(Object[] params)
	{
		HualeFacade.Instance().trackEvent(position.toString(), "HUALE_CLICK", 0L);
		if (listener != null)
			listener.onAdClick(params);
	}

	public void onAdFailed(Object[] params)
	{
		HualeFacade.Instance().trackEvent(position.toString(), "HUALE_FAILED", 0L);
		if (listener != null)
			listener.onAdFailed(params);
	}

	/**
	 * Hide events are forwarded but not tracked.
	 */
	public void onAdHide(Object[] params)
	{
		if (listener != null)
			listener.onAdHide(params);
	}

	public void onAdShow(Object[] params)
	{
		HualeFacade.Instance().trackEvent(position.toString(), "HUALE_SHOW", 0L);
		if (listener != null)
			listener.onAdShow(params);
	}

	final IAd.AD_POS position;
	final IAdListener listener;
}
