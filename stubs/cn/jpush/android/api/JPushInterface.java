/*
 * Stand-in for the JPush push SDK (a push service that is not rebuilt here): it keeps the calls the
 * app makes and registers nothing with any server.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
	}

	/** No push server here, so the device never gets a registration id. */
	public static String getRegistrationID(Context context) {
		return "";
	}
}
