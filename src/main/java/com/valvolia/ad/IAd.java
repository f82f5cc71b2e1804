package com.valvolia.ad;

/**
 * Shows and hides ads by mode and game position.
 */
public interface IAd
{
	enum AD_MODE
	{
		BANNER, INTERSTITIAL;

		/**
		 * 0 is the banner; any other value an interstitial.
		 */
		public static AD_MODE valueOf(int mode)
		{
			return mode == 0 ? BANNER : INTERSTITIAL;
		}
	}

	enum AD_POS
	{
		GAME_START(0), GAME_PAUSE(1), GAME_PASSLEVEL(2), GAME_CUSTOM(3), GAME_EXIT(4);

		private final int pos;

		AD_POS(int pos)
		{
			this.pos = pos;
		}

		public int getPos()
		{
			return pos;
		}

		/**
		 * An unknown value is taken as GAME_START.
		 */
		public static AD_POS valueOf(int pos)
		{
			for (AD_POS p : values())
				if (p.pos == pos)
					return p;
			return GAME_START;
		}
	}

	void hideAd(AD_MODE ad_mode);

	void showAd(AD_MODE ad_mode, AD_POS pos);

	void showAd(AD_MODE ad_mode, AD_POS pos, IAdListener adListener);
}
