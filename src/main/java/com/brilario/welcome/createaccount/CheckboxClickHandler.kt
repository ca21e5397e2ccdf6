/*
 * Handles taps on the EULA row. A checked box is cleared; otherwise the delegate's EULA link flow
 * runs, so a tap never checks the box itself.
 */
package com.brilario.welcome.createaccount

import com.brilario.core.views.CheckableInfoView

class CheckboxClickHandler(private val eulaView: CheckableInfoView, private val activity: CreateAccountActivity) : () -> Unit {
    override fun invoke() {
        if (eulaView.isCheckBoxChecked()) {
            eulaView.getCheckBox().isChecked = false
        } else {
            activity.delegate?.onEulaLinkClicked()
        }
    }

}
