package com.brilario.core.overflow

import android.view.View

internal class OverflowPopupClickListener(
    private val presenter: OverflowMenu,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // kind 0 is instruments, 1 delete; any other value closes the popup before the more
        // action.
        when (kind) {
            0 -> {
                presenter.listener?.onInstrumentsClicked()
            }
            1 -> {
                presenter.listener?.onDeleteClicked()
            }
            else -> {
                presenter.popup?.dismiss()
                presenter.listener?.onMoreClicked(presenter.moreView)
            }
        }
    }
}
