package com.brilario.video.overview.cards

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.video.databinding.FragmentVideoOverviewBinding

/**
 * Finds each required view in turn and throws, naming the first one that is absent.
 */
internal object CardBindingFunction: (View) -> FragmentVideoOverviewBinding {
    override fun invoke(v: View): FragmentVideoOverviewBinding {
        // missingId always names the lookup being attempted, so the exception points at the first
        // absent view.
        var missingId = R.id.card_content
        val titleText = l0.p(R.id.card_content, v) as TextView?
        if (titleText != null) {
            missingId = R.id.card_image
            val picture = l0.p(R.id.card_image, v) as ImageView?
            if (picture != null) {
                missingId = R.id.card_view
                val card = l0.p(R.id.card_view, v) as CardView?
                if (card != null) {
                    missingId = R.id.close_button
                    val iconImage = l0.p(R.id.close_button, v) as ImageView?
                    if (iconImage != null) {
                        missingId = R.id.toolbar_title
                        val subtitleText = l0.p(R.id.toolbar_title, v) as TextView?
                        if (subtitleText != null) {
                            // The root must be a FrameLayout, or the cast throws
                            // ClassCastException.
                            val rootLayout = v as FrameLayout
                            return FragmentVideoOverviewBinding(titleText, iconImage, subtitleText)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }
}
