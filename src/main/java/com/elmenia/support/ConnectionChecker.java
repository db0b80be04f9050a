/*
 * Reports whether a network is active, using one of two ConnectivityManager calls chosen by a flag
 * fixed at construction.
 */
package com.elmenia.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connection; networkApi selects the Network based API of Android 6
 * and later over the older NetworkInfo one.
 */
public class ConnectionChecker {
	Context context;
	boolean networkApi;

	public ConnectionChecker(Context context, boolean networkApi) {
		this.context = context;
		this.networkApi = networkApi;
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (networkApi) {
			// getActiveNetwork exists only from Android 6, so networkApi may be true only there.
			// On this path any active network counts as connected.
			return manager.getActiveNetwork() != null;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// On the older path, a network that is present but not yet connected counts as offline.
		return info != null && info.isConnected();
	}
}
