/*
 * Focusable, wrap-content popup window that, at construction, binds three required text views from
 * its content view into a StatusBinding. The init block looks each view up in a fixed order and
 * records the id it expects next. If any lookup fails, it throws and names the first missing id by
 * its resource name. Later code reaches the views only through the binding.
 */
package com.brilario.core.share

import androidx.viewbinding.ViewBindings

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView


import com.brilario.R
import com.brilario.core.databinding.StatusBinding

class SharePopupWindow(view: View) :
    PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
    val binding: StatusBinding

    init {
        // Look up the child views in order; the first missing one is reported
        var missingId = R.id.share_link_text
        var boundViews: StatusBinding? = null
        val shareLinkText = ViewBindings.findChildViewById(view, R.id.share_link_text) as TextView?
        if (shareLinkText != null) {
            missingId = R.id.share_link_timestamp
            val shareLinkTimestamp = ViewBindings.findChildViewById(view, R.id.share_link_timestamp) as TextView?
            if (shareLinkTimestamp != null) {
                missingId = R.id.share_with_users_text
                val shareWithUsersText = ViewBindings.findChildViewById(view, R.id.share_with_users_text) as TextView?
                if (shareWithUsersText != null) {
                    // Casting the root to FrameLayout throws a ClassCastException if the content
                    // view is of another type.
                    boundViews = StatusBinding(view as FrameLayout, shareLinkText, shareLinkTimestamp, shareWithUsersText)
                }
            }
        }
        // boundViews stays null unless all three lookups succeed, so missingId then holds exactly
        // the id that failed.
        binding = boundViews
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
