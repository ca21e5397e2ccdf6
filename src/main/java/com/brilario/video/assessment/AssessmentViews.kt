package com.brilario.video.assessment

import androidx.appcompat.app.h
import com.brilario.databinding.DualViewBinding
import com.brilario.databinding.VideoCardBinding
import com.brilario.databinding.VideoCardBinding2
import com.brilario.video.databinding.VideoBinding

class AssessmentViews(val activity: h) {
    /**
     * Each binding must be assigned before it is first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoBinding: VideoBinding
    lateinit var contentBinding: VideoCardBinding2
    lateinit var footerBinding: VideoCardBinding
    lateinit var emptyStateBinding: DualViewBinding

}
