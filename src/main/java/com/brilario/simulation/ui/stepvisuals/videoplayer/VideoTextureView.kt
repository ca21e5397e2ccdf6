/*
 * A plain TextureView, with default style attribute 0, that ExoVideoSourceLoader gives its player
 * as the video surface.
 */
package com.brilario.simulation.ui.stepvisuals.videoplayer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class VideoTextureView(
    context: Context,
    attributeSet: AttributeSet?
) : TextureView(context, attributeSet, 0)
