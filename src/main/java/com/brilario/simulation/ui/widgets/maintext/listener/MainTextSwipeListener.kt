/*
 * Receives the swipe-up, swipe-down and tap events that a touch listener reports.
 */
package com.brilario.simulation.ui.widgets.maintext.listener

interface MainTextSwipeListener {
    fun onSwipeUp()
    fun onSwipeDown()
    fun onTap()
}
