package com.brilario.hive.common

import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.view.View
import com.brilario.hive.R

/**
 * Loading and error state of a Hive list screen, shown in its loadingView (the screen's root): the
 * progress bar (id loading) while the list loads, and on an error a snackbar whose action retries.
 * Does nothing while no view is set.
 */
class ListLoadingState {

    var loadingView: View? = null

    fun showLoading() {
        loadingView?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingView?.findViewById<View>(R.id.loading)?.visibility = View.GONE
    }

    fun showErrorSnackbar(@StringRes message: Int, retry: View.OnClickListener) {
        loadingView?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry_action_click, retry).show()
        }
    }
}
