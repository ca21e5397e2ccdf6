/*
 * Switches the avatar to initials by hiding the picture view and showing the initials view of the
 * bound layout.
 */
package com.brilario.profile.automaticshare.edit

import com.brilario.core.extensions.ViewExtensions
import com.brilario.video.databinding.VideoLayoutBinding

class ShowInitialsPlaceholder(
  val binding: VideoLayoutBinding
): () -> Unit {
  override fun invoke() {
    ViewExtensions.hide(binding.picture)
    ViewExtensions.show(binding.initials)
  }
}
