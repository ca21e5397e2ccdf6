/*
 * Shows an upgrade prompt from an UpgradeMessageModel passed in the launching intent under
 * "message". The layout is bound on first use in onCreate and fails with the resource name of the
 * first required view not found. When the extra is present, the image, texts and both buttons are
 * filled from the message. The secondary button is hidden unless it has both a text and a link.
 * Without the extra, the layout stays as inflated, with no texts or click listeners set.
 */
package com.brilario.launch

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.o
import com.brilario.R
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.extensions.getParcelableExtraCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.loadUrl
import com.brilario.databinding.CardBinding
import com.brilario.domain.configuration.UpgradeMessageModel

class UpdateActivity : AppCompatActivity() {

    // Inflates the update layout and fails with the ID of the first missing view
    private val binding: CardBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_update, null, false)
        val layout = view as ConstraintLayout
        // The brand image is only checked for presence and is not passed to CardBinding. Lookups
        // run in order, so if the brand image and description exist but the first button does not,
        // the error names update_first_button.
        var missingId = R.id.update_brand
        if (ViewBindings.findChildViewById<View>(view, R.id.update_brand) as ImageView? != null) {
            missingId = R.id.update_description
            val description = ViewBindings.findChildViewById<View>(view, R.id.update_description) as TextView?
            if (description != null) {
                missingId = R.id.update_first_button
                val firstButton = ViewBindings.findChildViewById<View>(view, R.id.update_first_button) as Button?
                if (firstButton != null) {
                    missingId = R.id.update_image
                    val image = ViewBindings.findChildViewById<View>(view, R.id.update_image) as ImageView?
                    if (image != null) {
                        missingId = R.id.update_second_button
                        val secondButton = ViewBindings.findChildViewById<View>(view, R.id.update_second_button) as Button?
                        if (secondButton != null) {
                            missingId = R.id.update_title
                            val title = ViewBindings.findChildViewById<View>(view, R.id.update_title) as TextView?
                            if (title != null) {
                                return@lazy CardBinding(layout, description, firstButton, image, secondButton, title)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        // A missing or unreadable extra returns null, and the whole block is skipped.
        intent.getParcelableExtraCompat(INTENT_KEY_MESSAGE, UpgradeMessageModel::class.java)?.let { message ->
            with(binding) {
                // fitCenter scales the image to fit inside the view without cropping.
                imageView.loadUrl(
                    url = message.image,
                    requestOptions = RequestOptions().fitCenter(),
                )
                // The message title goes into subtitleView and the message body into titleView.
                subtitleView.text = message.title
                titleView.text = message.body

                actionButton.apply {
                    text = message.primaryButtonText
                    // The click is handled by ClickDispatcher, built from this activity, 5 and the
                    // message.
                    setOnClickListener(ClickDispatcher(this@UpdateActivity, 5, message))
                }

                secondaryButton.apply {
                    text = message.secondaryButtonText
                    setOnClickListener(o(this@UpdateActivity, 5, message))

                    // The listener is set even when the button ends up hidden. For example,
                    // secondary text "Later" with an empty link hides the button.
                    if (message.secondaryButtonText.isEmpty() || message.secondaryButtonLink.isEmpty()) {
                        hide()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The intent extra key read for the UpgradeMessageModel.
         */
        private const val INTENT_KEY_MESSAGE = "message"
    }
}
