/*
 * Callbacks for an ad's show, click, failure and hide; params may be empty.
 */
package com.valvolia.ad;

public interface IAdListener
{
	void onAdShow(Object[] params);

	void onAdClick(Object[] params);

	void onAdFailed(Object[] params);

	void onAdHide(Object[] params);
}
