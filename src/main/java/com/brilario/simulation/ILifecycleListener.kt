/*
 * Callbacks that mirror pause, resume and destroy lifecycle events for listeners.
 */
package com.brilario.simulation

interface ILifecycleListener {

    fun onPause()

    fun onResume()

    fun onDestroy()

}
