/*
 * Calls onComplete first, then activates the checkable info toggle and posts scrollToTopOfParent,
 * so the scroll runs later on the UI thread.
 */
package com.brilario.core.views

import com.brilario.core.extensions.scrollToTopOfParent

class CheckableShowAction(
    private val view: CheckableInfoView,
    private val onComplete: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onComplete.invoke()
        view.binding.checkableViewInfo
            .apply { post(view::scrollToTopOfParent) }
            .also { view.binding.checkableViewInfoToggle.isActivated = true }
    }
}
