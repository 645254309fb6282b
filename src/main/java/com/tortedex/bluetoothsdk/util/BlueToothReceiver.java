/*
 * Forwards the SDK's broadcast actions to a listener through a receiver registered on a given
 * Context. A static map keeps at most one receiver per Context, and unregistration looks up the
 * receiver by that same Context.
 */
package com.tortedex.bluetoothsdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BlueToothReceiver extends BroadcastReceiver{
	public static final String TAG = "BlueToothReceiver";
	private OnActionListener mOnActionListener;
	/**
	 * Keyed by Context, and keeps each Context and its receiver referenced until unRegistBroadCast
	 * removes them.
	 */
	private static Map<Context, BlueToothReceiver> mMap = new HashMap<Context, BlueToothReceiver>();
	private BlueToothReceiver(OnActionListener onActionListener){
		mOnActionListener = onActionListener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		mOnActionListener.onAction(intent);
	}

	public static void registBroadCast(Context context,OnActionListener onActionListener) {
		Log.d(TAG, "BlueToothReceiver registBroadCast");
		// An existing registration is kept, and the new listener is discarded.
		if (mMap.containsKey(context)) {
			Log.d(TAG, "BlueToothReceiver mMap.containsKey");
		} else {
			BlueToothReceiver receiver = new BlueToothReceiver(onActionListener);
			IntentFilter mIntentFilter = BlueToothHelper.makeGattUpdateIntentFilter() ;
			// From Android 13 a receiver must declare whether it is exported;
			// RECEIVER_NOT_EXPORTED accepts only broadcasts from this app or the system.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver, mIntentFilter);
			}
			mMap.put(context, receiver);
		}
	}
	
	public static void unRegistBroadCast(Context context) {
		Log.d(TAG, "BlueToothReceiver unRegistBroadCast");
		BlueToothReceiver receiver = null;
		// For a Context that was never registered, nothing is unregistered and no exception is
		// thrown.
		if (mMap.containsKey(context)) {
			receiver = mMap.remove(context);
		} 
		if(receiver!=null){
			context.unregisterReceiver(receiver);
		}
	}
	

	
	public interface OnActionListener{
		void onAction(Intent intent);
	}
	
	

}
