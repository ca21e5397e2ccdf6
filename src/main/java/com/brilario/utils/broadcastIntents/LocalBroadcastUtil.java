/*
 * Defines the action names and the one extra key for broadcasts that stay inside this app's
 * process, and sends intents carrying them through LocalBroadcastManager. Receivers can register
 * with getAllIntentsFilter to hear every action this class sends. Each send method builds an
 * Intent that carries only its action, except the network-change intent, which adds a boolean
 * under KEY_CONNECTED.
 */
package com.brilario.utils.broadcastIntents;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.brilario.MainApplication;

public class LocalBroadcastUtil {

    //action types
    public static final String ACTION_NETWORK_CHANGE = "network_change";
    public static final String ACTION_SERVER_MAINTENANCE = "server_maintenance";
    public static final String ACTION_REFRESH_RAIL_MENU = "refresh_rail_menu";
    public static final String ACTION_HIDE_KEYBOARD = "hide_keyboard";

    //extras
    public static final String KEY_CONNECTED = "isConnected";

    /**
     * The filter matches the four action constants above. A new action must be added here too, or
     * receivers registered with this filter will never get it.
     */
    public static IntentFilter getAllIntentsFilter() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(LocalBroadcastUtil.ACTION_NETWORK_CHANGE);
        intentFilter.addAction(LocalBroadcastUtil.ACTION_SERVER_MAINTENANCE);
        intentFilter.addAction(LocalBroadcastUtil.ACTION_REFRESH_RAIL_MENU);
        intentFilter.addAction(LocalBroadcastUtil.ACTION_HIDE_KEYBOARD);

        return  intentFilter;
    }

    /**
     * Uses the application instance as context, so broadcasts can be sent without an Activity. The
     * legacy screens (TSFragmentActivity) listen on this same support-library manager.
     */
    private static void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(MainApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * The intent has no extras and no component, so receivers can tell it apart only by its
     * action.
     */
    private static void sendSimpleActionIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    public static void sendNetworkChangeIntent(boolean isConnected) {
        Intent intent = new Intent();
        intent.setAction(ACTION_NETWORK_CHANGE);
        // Receivers read this with getBooleanExtra(KEY_CONNECTED, default).
        intent.putExtra(KEY_CONNECTED, isConnected);
        sendBroadcast(intent);
    }

    public static void sendServerMaintenanceIntent() {
        sendSimpleActionIntent(ACTION_SERVER_MAINTENANCE);
    }

    public static void sendRefreshRailMenuIntent() {
        sendSimpleActionIntent(ACTION_REFRESH_RAIL_MENU);
    }

    public static void sendHideKeyboardIntent() {
        sendSimpleActionIntent(ACTION_HIDE_KEYBOARD);
    }
}
