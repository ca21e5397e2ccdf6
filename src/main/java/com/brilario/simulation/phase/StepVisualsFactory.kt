package com.brilario.simulation.phase

import android.net.Uri
import arrow.core.Option
import com.brilario.simulation.ui.stepvisuals.StepMedia

/**
 * Combines step image and video into [StepMedia].
 */
internal object StepVisualsFactory : (Option<Uri>, Option<Uri>) -> StepMedia {
    /**
     * Either Uri may be None; both pass through unchanged as image, then video.
     */
    override fun invoke(
        stepImage: Option<Uri>,
        videoUri: Option<Uri>
    ): StepMedia = StepMedia(stepImage, videoUri)
}
