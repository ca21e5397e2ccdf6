package com.brilario.core.overflow

import android.view.View

/**
 * The toolbar buttons that report straight to the menu's listener: kind 0 is overview, 1
 * certificates, 2 download all, and any other value delete. Nothing happens without a listener.
 */
internal class OverflowMenuParamClickListener(
    private val presenter: OverflowMenu,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                presenter.listener?.onOverviewClicked()
            }
            1 -> {
                presenter.listener?.onCertificatesClicked()
            }
            2 -> {
                presenter.listener?.onDownloadAllClicked()
            }
            else -> {
                presenter.listener?.onBookmarkClicked()
            }
        }
    }
}
