/*
 * Forwards a click to the presenter's listener by kind: 0 is test, 1 instruments and any other
 * value bookmark. Kind 2 only dismisses the popup. With a null listener the safe call does
 * nothing.
 */
package com.brilario.core.overflow

import android.view.View

internal class OverflowMenuActionClickListener(
    private val presenter: OverflowMenu,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                presenter.listener?.onTestClicked()
            }
            1 -> {
                presenter.listener?.onInstrumentsClicked()
            }
            2 -> {
                presenter.dismissPopup()
            }
            else -> {
                presenter.listener?.onBookmarkClicked()
            }
        }
    }
}
