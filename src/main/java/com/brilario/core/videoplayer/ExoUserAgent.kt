/*
 * Computes the player user agent once, from the context and a fixed app name.
 */
package com.brilario.core.videoplayer

import android.content.Context
import com.google.android.exoplayer2.util.Util

private const val APP_NAME = "ExampleApp"

class ExoUserAgent(context: Context) {
    val userAgent: String = Util.getUserAgent(context, APP_NAME)
}
