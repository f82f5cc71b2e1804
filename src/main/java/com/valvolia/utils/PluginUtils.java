/*
 * Small static helpers: the device language code from the default locale, logging to stdout or to
 * logcat, and a hex MD5 digest.
 */
package com.valvolia.utils;

import java.security.MessageDigest;
import java.util.Locale;

public final class PluginUtils
{
	private PluginUtils() {
	}

	public static String lang()
	{
		return Locale.getDefault().getLanguage();
	}

	public static void println(String msg)
	{
		System.out.println(msg);
	}

	public static void Log(String tag, String msg)
	{
		android.util.Log.d(tag, msg);
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of s.
	 */
	public static String md5(String s)
	{
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				// Masking with 0xff turns the signed byte into 0..255, and %02x pads it to two
				// digits. For example, -1 becomes ff and 10 becomes 0a, so the result is always 32
				// characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception ex) {
			// MD5 and UTF-8 are required on every Java platform, so this wrapper is not expected
			// to run.
			throw new IllegalStateException(ex);
		}
	}
}
