/*
 * Pairs an optional step bitmap with an optional video URI into a StepMedia, passing both Options
 * through unchanged, so either may be absent.
 */
package com.brilario.simulation.phase

import android.graphics.Bitmap
import android.net.Uri
import arrow.core.Option
import com.brilario.simulation.ui.stepvisuals.StepMedia

/**
 * Combines step image and video into [StepMedia].
 */
internal object StepVisualsFactory : (Option<Bitmap>, Option<Uri>) -> StepMedia {
    override fun invoke(
        stepImage: Option<Bitmap>,
        videoUri: Option<Uri>
    ): StepMedia = StepMedia(stepImage, videoUri)
}
