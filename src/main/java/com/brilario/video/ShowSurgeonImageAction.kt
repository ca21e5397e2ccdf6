/*
 * Makes the surgeon image view visible; the drawable passed in is ignored, so only the view's
 * visibility changes.
 */
package com.brilario.video

import android.graphics.drawable.Drawable
import com.brilario.core.extensions.show
import com.brilario.video.databinding.VideoDetailsBinding

class ShowSurgeonImageAction(val binding: VideoDetailsBinding) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        binding.surgeonImage.show()
    }
}
