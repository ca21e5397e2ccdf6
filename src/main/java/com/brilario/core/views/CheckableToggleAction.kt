/*
 * Calls the view's info click listener, if one is set, with the negation of inverted.
 */
package com.brilario.core.views

class CheckableToggleAction(
    private val view: CheckableInfoView,
    private val inverted: Boolean
) : Function0<Unit> {

    override fun invoke() {
        view.infoClickListener?.invoke(inverted.not())
    }
}
