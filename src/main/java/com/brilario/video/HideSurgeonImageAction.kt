/*
 * Hides the surgeon image view; ShowSurgeonImageAction makes it visible again.
 */
package com.brilario.video

import com.brilario.core.extensions.hide
import com.brilario.video.databinding.VideoDetailsBinding

class HideSurgeonImageAction(val binding: VideoDetailsBinding) : () -> Unit {
    override fun invoke() {
        binding.surgeonImage.hide()
    }
}
