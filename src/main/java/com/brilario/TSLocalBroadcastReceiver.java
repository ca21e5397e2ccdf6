/*
 * Takes local broadcasts and routes each one by its action string to a handler held through a weak
 * reference. Once the handler has been collected, every intent is logged and dropped.
 * "network_change" passes the "isConnected" extra, which defaults to false, to onNetworkChange.
 * "server_maintenance" calls generalServerError, "refresh_rail_menu" calls refeshSlidingMenu and
 * "hide_keyboard" calls hideKeyboard. Any other action is ignored.
 */
package com.brilario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

public class TSLocalBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = TSLocalBroadcastReceiver.class.getSimpleName();
    private final WeakReference<ILocalBroadcastHandler> weakHandler;

    public TSLocalBroadcastReceiver(WeakReference<ILocalBroadcastHandler> handler) {
        weakHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        tsLog.w(TAG, "onReceive local broadcast intent " + action);
        ILocalBroadcastHandler handler = weakHandler.get();
        if (handler != null) {
            switch (action) {
                case "network_change":
                    handler.onNetworkChange(intent.getBooleanExtra("isConnected", false));
                    break;
                case "server_maintenance":
                    handler.generalServerError();
                    break;
                case "refresh_rail_menu":
                    handler.refeshSlidingMenu();
                    break;
                case "hide_keyboard":
                    handler.hideKeyboard();
                    break;
                default: // unknown intent action for this receiver
                    break;
            }
        }
    }
}
