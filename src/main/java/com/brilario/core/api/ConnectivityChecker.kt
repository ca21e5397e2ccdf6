package com.brilario.core.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

class ConnectivityChecker(private val context: Context?) {

    /**
     * Read fresh on every call; true while the active network is connected or connecting.
     */
    fun isOnline(): Boolean {
        val connectivity = context?.getSystemService(Context.CONNECTIVITY_SERVICE)
        return with(connectivity as ConnectivityManager) {
            val networkInfo: NetworkInfo? = activeNetworkInfo
            networkInfo != null && networkInfo.isConnectedOrConnecting
        }
    }
}
