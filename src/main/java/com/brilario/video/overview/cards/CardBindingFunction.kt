/*
 * Turns an inflated card layout into its binding by looking up each required child view in a fixed
 * order. The fragment's viewBinding delegate uses this. missingId always holds the ID being
 * checked, so the thrown error names the first absent view. card_image and card_view are only
 * checked for presence. The binding keeps the root, the card_content text as titleText,
 * close_button as iconImage and the toolbar_title text as subtitleText.
 */
package com.brilario.video.overview.cards

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brilario.R
import com.brilario.video.databinding.FragmentVideoOverviewBinding

internal object CardBindingFunction: (View) -> FragmentVideoOverviewBinding {
    override fun invoke(v: View): FragmentVideoOverviewBinding {
        var missingId = R.id.card_content
        val titleText = ViewBindings.findChildViewById(v, R.id.card_content) as TextView?
        if (titleText != null) {
            missingId = R.id.card_image
            val picture = ViewBindings.findChildViewById(v, R.id.card_image) as ImageView?
            if (picture != null) {
                missingId = R.id.card_view
                val card = ViewBindings.findChildViewById(v, R.id.card_view) as CardView?
                if (card != null) {
                    missingId = R.id.close_button
                    val iconImage = ViewBindings.findChildViewById(v, R.id.close_button) as ImageView?
                    if (iconImage != null) {
                        missingId = R.id.toolbar_title
                        val subtitleText = ViewBindings.findChildViewById(v, R.id.toolbar_title) as TextView?
                        if (subtitleText != null) {
                            // The root must be a FrameLayout; any other root type fails here with
                            // a ClassCastException.
                            val rootLayout = v as FrameLayout
                            return FragmentVideoOverviewBinding(rootLayout, titleText, iconImage, subtitleText)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }
}
