/*
 * Listens for connectivity broadcasts and keeps a signed counter of network changes: up for each
 * change with an active network, down for each loss. BaseActivity.onResume drains this counter one
 * step per resume.
 */
package com.android.hisunweibo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver {
	public static int m_bNetworkStateChanged = 0;
	private static ConnectivityReceiver m_NetworkReceiver;
	private static boolean m_bFirstRecv = true;

	@Override
	public void onReceive(Context context, Intent intent) {

		// CONNECTIVITY_ACTION is sticky, so registering delivers the current state at once. That
		// first delivery in the process is only logged.
		if (m_bFirstRecv == true) {
			Log.v("NETWORKTEST", "NETWORK STATE CHANGE FIRST");
			m_bFirstRecv = false;
		} else {
			Log.v("NETWORKTEST", "NETWORK STATE CHANGE");
			intent.getAction();
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

			if (netInfo != null) {
				m_bNetworkStateChanged++;
			} 
			else {
				Log.v("NETWORKTEST", "NETWORK STATE CHANGE4 DISCON");
				m_bNetworkStateChanged--;

			}
		}
	}

	public static void registerReceiver(Context context) {
		// One shared instance is reused, so releaseReceiver unregisters the same object that
		// registerReceiver registered.
		if (m_NetworkReceiver == null) {
			m_NetworkReceiver = new ConnectivityReceiver();
		}
		IntentFilter NetworkIntentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(m_NetworkReceiver, NetworkIntentFilter);
	}

	public static void releaseReceiver(Context context) {
		context.unregisterReceiver(m_NetworkReceiver);
	}

}
