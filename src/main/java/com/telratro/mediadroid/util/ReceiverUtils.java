/*
 * Thin wrappers for registering and unregistering broadcast receivers. Unregistering catches any
 * exception, such as for a receiver that was never registered, and only logs it.
 */
package com.telratro.mediadroid.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public class ReceiverUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter){
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver){
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("ReceiverUtils", "Failed to unregister the receiver", e);
        }
    }

}
