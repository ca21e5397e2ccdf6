package com.brilario.video.assessment

import androidx.appcompat.app.AppCompatActivity
import com.brilario.databinding.DualViewBinding
import com.brilario.databinding.VideoCardBinding
import com.brilario.databinding.VideoCardBinding2
import com.brilario.video.databinding.AssessmentBinding

class AssessmentViews(val activity: AppCompatActivity) {
    /**
     * Null until the activity assigns them in onCreate, and null again after onDestroy, so readers
     * use safe calls.
     */
    var videoBinding: AssessmentBinding? = null
    var contentBinding: VideoCardBinding2? = null
    var footerBinding: VideoCardBinding? = null
    var emptyStateBinding: DualViewBinding? = null

}
