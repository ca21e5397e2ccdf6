/*
 * Defines the one-off signals the notifications view model emits on its events flow for the screen
 * to act on.
 */
package com.brilario.profile.notifications.viewmodel

internal sealed class NotificationsViewEvent {
    object Idle : NotificationsViewEvent()
    class CheckedChanged(val checked: Boolean = true) : NotificationsViewEvent()
    class ShowMessage(val messageResId: Int) : NotificationsViewEvent()
}
