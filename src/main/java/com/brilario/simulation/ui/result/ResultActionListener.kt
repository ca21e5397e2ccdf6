/*
 * Result callbacks. ClickHandler's action 0 calls onRetry and then drops the listener.
 */
package com.brilario.simulation.ui.result

interface ResultActionListener {
    fun onRetry()
    fun onFinish()
}
