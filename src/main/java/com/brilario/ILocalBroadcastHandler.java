/*
 * Callbacks TSLocalBroadcastReceiver calls, one for each action it handles.
 */
package com.brilario;

public interface ILocalBroadcastHandler {
    void onNetworkChange(boolean isConnected);
    void generalServerError();
    void refeshSlidingMenu();
    void hideKeyboard();
}
