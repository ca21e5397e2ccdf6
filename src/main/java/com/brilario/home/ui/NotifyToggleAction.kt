/*
 * Callback passing the stored notify flag to the delegate's onNotifyToggle, when a delegate is
 * set.
 */
package com.brilario.home.ui

class NotifyToggleAction(val fragment: HomeFragment, val notify: Boolean) : () -> Unit {
    override fun invoke() {
        this.fragment.delegate?.onNotifyToggle(this.notify)
    }
}
