package com.brilario.core.videoplayer

import android.content.Context
import com.google.android.exoplayer2.trackselection.e

/**
 * Adds no behaviour; it only passes context to the superclass constructor.
 */
class VideoTrackSelector(context: Context) : e(context)
