package com.brilario.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brilario.utils.broadcastIntents.LocalBroadcastUtil;

/**
 * Simple class that allows us to track network changes using a static BroadcastReceiver class.
 */
public class ConnectionManager {

    /**
     * Registers receiver in activity
     * */
    public static void registerReceiver(Context ct, ConnectivityChangeReceiver receiver) {

        // Receives system connectivity changes only while registered.
        IntentFilter ifilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        ct.registerReceiver(receiver, ifilter);
    }

    /**
     * Unregisters receiver in activity
     * */
    public static void unregisterReceiver(Context ct, ConnectivityChangeReceiver receiver) {

        // Must get the same instance that was passed to registerReceiver. Android throws if that
        // receiver is not registered.
        ct.unregisterReceiver(receiver);
    }

    /**
     * BroadcastReceiver used for receiving the intent each time a network change occurs. It sends a local
     * broadcast with the current connection state.
     */
    public static class ConnectivityChangeReceiver extends BroadcastReceiver {

        /**
         * A network that is still connecting counts as connected.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            //should check null because in airplane mode it will be null
            LocalBroadcastUtil.sendNetworkChangeIntent(activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        }
    }
}
