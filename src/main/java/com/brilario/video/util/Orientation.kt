/*
 * The three screen orientations that OrientationListener passes to its callback.
 */
package com.brilario.video.util

enum class Orientation {
    PORTRAIT, LANDSCAPE, REVERSE_LANDSCAPE
}
