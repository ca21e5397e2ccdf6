/*
 * Binds an error banner: title, image and subtitle from the widget, plus a retry link whose click
 * runs through ClickActionListener action 0.
 */
package com.brilario.bff.ui.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.bff.databinding.ErrorUnknownBinding
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.extensions.load
import com.brilario.core.extensions.show
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffWidget

/**
 * navigationListener is public because ClickActionListener navigates through it.
 */
class ErrorBannerViewHolder(layout: ConstraintLayout, val navigationListener: NavigationListener) : BaseBffViewHolder(layout) {
    private val binding = ErrorUnknownBinding.bind(layout)

    override fun bind(bffData: BffWidget) {
        with (binding) {
            // Each field is set only when its value is non-empty; otherwise the view keeps
            // whatever it already shows.
            bffData.title?.let {
                if (it.isNotEmpty()) {
                    title.text = it
                }
            }
            bffData.image?.url?.let {
                if (it.isNotEmpty()) {
                    this.image.load(it, requestOptions = com.bumptech.glide.request.RequestOptions().centerInside())
                }
            }
            (bffData as? BffError)?.subtitle?.let {
                if (it.isNotEmpty()) {
                    subtitle.text = it
                }
            }

            (bffData as? BffError)?.additionalText()?.let {
                // The link appears only when there is non-empty additional text and a non-empty
                // url; the holder and the widget are passed so that action 0 can track the tap,
                // navigate and finish the Activity.
                if (it.isNotEmpty() && !bffData.url.isNullOrEmpty()) {
                    tryAgainText.text = (bffData as BffError).additionalText()
                    tryAgainText.setOnClickListener(
                        ClickActionListener(
                            actionId = 0,
                            holder = this@ErrorBannerViewHolder,
                            payload = bffData,
                            item = bffData
                        )
                    )
                    tryAgainText.show()
                }
            }
        }
    }
}
