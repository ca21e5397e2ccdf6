/*
 * Shows the case-tags dropdown only while the case-tags container has at least one child view, and
 * hides it when that container is empty.
 */
package com.brilario.video

import com.brilario.core.extensions.setVisible
import com.brilario.video.databinding.VideoDetailsBinding

class CaseTagsDropdownUpdater(val binding: VideoDetailsBinding) : () -> Unit {
    override fun invoke() {
        binding.caseTagsDropdown.setVisible(binding.caseTags.childCount > 0)
    }
}
