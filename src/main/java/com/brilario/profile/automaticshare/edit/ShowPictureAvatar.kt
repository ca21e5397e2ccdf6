/*
 * Callback taking a loaded Drawable; it shows the picture view and hides the initials, and it does
 * not use the Drawable.
 */
package com.brilario.profile.automaticshare.edit

import android.graphics.drawable.Drawable
import com.brilario.core.extensions.ViewExtensions
import com.brilario.video.databinding.VideoLayoutBinding

class ShowPictureAvatar(
  val binding: VideoLayoutBinding
): (Drawable) -> Unit {
  override fun invoke(resource: Drawable) {
    ViewExtensions.show(binding.picture)
    ViewExtensions.hide(binding.initials)
  }
}
