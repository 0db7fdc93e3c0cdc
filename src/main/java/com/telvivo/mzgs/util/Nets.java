/*
 * Answers whether the device has a connected active network, and whether that network is Wi-Fi, by
 * reading the active NetworkInfo from ConnectivityManager.
 */
package com.telvivo.mzgs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关
 */
public final class Nets {

	private static final String TAG = Nets.class.getSimpleName();

	/** 工具类，不可实例化 */
	private Nets() {}
	
	/** caller 外层调用 无网络状态的提示 */
	public static boolean checkNetwork(Context ctxt) {
		boolean result = false;

		// A null context skips the lookup, so the method reports no network instead of throwing.
		if (ctxt != null) {
			ConnectivityManager cm = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ani = cm.getActiveNetworkInfo();
			if (ani != null && ani.isConnected()) {
				result = true;
			}
		}
		return result;
	}
	
	/** caller 外层调用 无wifi的提示 */
	public static boolean checkWifiConnection(Context ctxt) {
		boolean wifiConnected = false;
		if (ctxt != null) {
			ConnectivityManager cm = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ani = cm.getActiveNetworkInfo();
			// Only the active network is checked, so a connected Wi-Fi that is not the active
			// network reports false.
			wifiConnected = ani != null && ani.isConnected() && ani.getType() == ConnectivityManager.TYPE_WIFI;
		}
		return wifiConnected;
	}

	
}
