/*
 * Loads a video from a Uri; ExoVideoSourceLoader implements it.
 */
package com.brilario.simulation.ui.stepvisuals

import android.net.Uri

interface VideoSourceLoader {

    fun loadVideo(videoUri: Uri)
}
