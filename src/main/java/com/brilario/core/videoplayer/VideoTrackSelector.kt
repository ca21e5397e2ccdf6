/*
 * Subclasses DefaultTrackSelector and adds nothing beyond passing the context on.
 */
package com.brilario.core.videoplayer

import android.content.Context
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class VideoTrackSelector(context: Context) : DefaultTrackSelector(context)
