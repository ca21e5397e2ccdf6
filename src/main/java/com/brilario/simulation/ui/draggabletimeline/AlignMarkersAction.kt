package com.brilario.simulation.ui.draggabletimeline

import com.brilario.simulation.databinding.TimelineBinding

/**
 * Action that positions the timeline against the end icon and the handle against the timeline
 */
internal class AlignMarkersAction(private val binding: TimelineBinding, private val offset: Float) :
    () -> Unit {
    override fun invoke() {
        // The timeline is placed first, because the handle's x is derived from it. The offset
        // cancels out, so the handle centre lands on the end icon centre.
        binding.timeline.x = binding.endIcon.x - offset + binding.endIcon.width / 2
        binding.handleView.x = binding.timeline.x + offset - binding.handleView.width / 2
    }
}
