/*
 * Shows or hides the profile header's verification views for a given VerificationStatus. The
 * caller must set binding first, since a null binding makes updateVerificationStatus do nothing.
 * The listener is read at click time, so it may be set later. Only the NON_VERIFIED branch shows
 * the verify button and info overlay and wires their clicks.
 */
package com.brilario.profile

import androidx.core.view.isVisible
import com.brilario.R
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.linkify
import com.brilario.core.extensions.show
import com.brilario.domain.user.VerificationStatus
import com.brilario.profile.databinding.ActivityProfileBinding

class VerificationStatusPresenter {

    var binding: ActivityProfileBinding? = null
    var listener: ProfileActionListener? = null

    fun updateVerificationStatus(verificationStatus: VerificationStatus) {
        val binding = binding ?: return

        val overlayLabel = binding.verifyViewInfoExpanded
        val overlayContainer = binding.verifyViewInfo
        val overlayButton = binding.verifyView
        val professionSpecialty = binding.verifiedLabel
        val verifiedIcon = binding.verifiedIcon

        // Statuses outside these three fall to else and leave the views as they were.
        when (verificationStatus) {
            VerificationStatus.VERIFIED -> {
                verifiedIcon.show()
                professionSpecialty.show()
                overlayButton.hide()
                overlayContainer.hide()
                overlayLabel.hide()
            }

            VerificationStatus.NON_VERIFIED -> {
                verifiedIcon.hide()
                professionSpecialty.hide()
                overlayButton.show()
                overlayContainer.show()
                // Each call replaces earlier click listeners, and with no listener set the clicks
                // do nothing.
                overlayButton.setOnClickListener {
                    listener?.onVerifyClick()
                }
                // The action button's activated state mirrors whether the label is actually on
                // screen; unlike isVisible, isShown also needs every ancestor to be visible.
                binding.actionButton.isActivated = overlayLabel.isShown
                binding.verifyViewInfo.setOnClickListener {
                    overlayLabel.isVisible = !overlayLabel.isVisible
                    binding.actionButton.isActivated = overlayLabel.isShown
                }
                val moreInfo = overlayButton.context.getString(
                    R.string.doximity_more_info_message_format,
                    "doximity.com"
                )
                // The formatted message and its embedded domain string are handed to linkify with
                // a callback that forwards to onMoreInfoClick.
                overlayLabel.linkify(moreInfo, "doximity.com", false) {
                    listener?.onMoreInfoClick()
                }
            }

            VerificationStatus.UNVERIFIABLE -> {
                verifiedIcon.hide()
                professionSpecialty.hide()
                overlayButton.hide()
                overlayContainer.hide()
                overlayLabel.hide()
            }

            else -> {} // NOP

        }
    }
}
