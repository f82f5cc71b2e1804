package com.valvolia.utils;

import com.unity3d.player.UnityPlayer;

/**
 * Sends results to Unity. Without an object name they go to the HualeFacade game object.
 */
public final class UnityMassager
{
	private static final String UNITY_OBJECT = "HualeFacade";

	private UnityMassager() {
	}

	public static void Send(String method, String msg)
	{
		Send(UNITY_OBJECT, method, msg);
	}

	public static void Send(String object, String method, String msg)
	{
		UnityPlayer.UnitySendMessage(object, method, msg);
	}
}
