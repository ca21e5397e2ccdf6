package com.brilario.core.views

import com.brilario.core.extensions.scrollToTopOfParent

/**
 * onComplete runs first. The scroll is posted so it runs after the pending layout pass.
 */
class InfoViewShowAction(
    private val view: InfoView,
    private val onComplete: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onComplete.invoke()
        view.binding.viewInfo
            .apply { post(view::scrollToTopOfParent) }
            .also { view.binding.actionView.isActivated = true }
    }
}
