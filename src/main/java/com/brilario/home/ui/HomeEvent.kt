/*
 * Home screen events: two carry no data, and three carry a flag, a message or a count.
 */
package com.brilario.home.ui

sealed class HomeEvent {
    class ShowToggle(val flag: Boolean) : HomeEvent()
    class ShowMessage(val msg: String) : HomeEvent()
    class ShowCount(val count: Int) : HomeEvent()
    object EnterpriseOnly : HomeEvent()
    object LoggedOut : HomeEvent()
}
