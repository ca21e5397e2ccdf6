/*
 * Publishes whether the device has a connected network as a LiveData<Boolean>, and listens only
 * while it has active observers. onActive registers the callback and pushes the current state at
 * once, and onInactive unregisters it.
 */
package com.brilario.data.api

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class NetworkConnectivityLiveData(
    private val connectivityManager: ConnectivityManager
) : LiveData<Boolean>() {

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            updateConnectivity()
        }

        override fun onLost(network: Network) {
            updateConnectivity()
        }
    }

    override fun onActive() {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )
        updateConnectivity()
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    private fun updateConnectivity() {
        // Uses postValue because network callbacks run off the main thread.
        val isConnected = connectivityManager.activeNetworkInfo?.isConnected == true
        postValue(isConnected)
    }
}
