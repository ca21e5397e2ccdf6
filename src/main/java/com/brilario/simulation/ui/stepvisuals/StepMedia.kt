package com.brilario.simulation.ui.stepvisuals

import android.graphics.Bitmap
import android.net.Uri
import arrow.core.None
import arrow.core.Option

/**
 * Class to store step media [Bitmap] image
 * and/or [Uri] video.
 *
 * There is no distinction between a bitmap used
 * to display an image or act as a preview to a video.
 */
class StepMedia(val stepImage: Option<Bitmap>, val videoUri: Option<Uri>) {

    /**
     * Both image and video start as None.
     */
    constructor() : this(
        stepImage = None,
        videoUri = None
    )

    companion object {
        // StepMedia is not a data class, so EMPTY and EMPTY_VIDEO compare unequal even though both
        // hold None.
        val EMPTY = StepMedia()

        val EMPTY_VIDEO = StepMedia()
    }
}
