package com.valvolia.ad;

/**
 * Shows the game's own dialog for the exit position.
 */
class ExitAdRunnable extends CustomAdRunnable
{
	ExitAdRunnable(FullScreenAdManager manager, IAdListener adListener)
	{
		super(manager, adListener, IAd.AD_POS.GAME_EXIT);
	}
}
