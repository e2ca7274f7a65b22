/*
 * Turns connectivity-change broadcasts into a yes/no "network available" callback. The owner must
 * register it for CONNECTIVITY_ACTION, and it holds only one callback, so adding another replaces
 * the first.
 */
package com.norrevel.stock.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

/**
 * 网络监听
 */
public class ConnectivityManagerReceiver extends BroadcastReceiver {
	protected static final String TAG = "ConnectivityManagerReceiver";
	private ConnectivityManagerCallback callback;
	
	public static interface ConnectivityManagerCallback{
		public void netStateChange(boolean isNetAvailable);
	} 
	
	public void addConnectivityManagerCallback(ConnectivityManagerCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// A missing EXTRA_NO_CONNECTIVITY counts as available. The log prints the inverse, so
			// true there means disconnected.
			boolean isAvailable = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			Log.w(TAG,action +"-->" + !isAvailable);
			if(callback!=null) callback.netStateChange(isAvailable);
		}
	}
}
