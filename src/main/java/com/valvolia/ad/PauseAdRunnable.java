package com.valvolia.ad;

/**
 * Shows the game's own dialog for the pause position.
 */
class PauseAdRunnable extends CustomAdRunnable
{
	PauseAdRunnable(FullScreenAdManager manager, IAdListener adListener)
	{
		super(manager, adListener, IAd.AD_POS.GAME_PAUSE);
	}
}
