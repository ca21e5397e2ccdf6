/*
 * Turns raw orientation readings in degrees into Orientation values and hands them to a callback.
 * It stays silent while the system auto-rotate setting is off. It also stays silent when the
 * device is not within about five degrees of an upright, upside-down or sideways pose, so readings
 * in between are ignored.
 */
package com.brilario.video.util

import android.provider.Settings
import android.view.OrientationEventListener
import androidx.appcompat.app.AppCompatActivity

class OrientationListener(
    private val context: AppCompatActivity,
    private val callback: (orientation: Orientation) -> Unit
) : OrientationEventListener(context) {

    override fun onOrientationChanged(orientation: Int) {
        // reject automatic rotation when the toggle is off
        if (Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                0
            ) == 0
        ) {
            // A setting of 0 means auto-rotate is off, and 0 is also what getInt returns when the
            // setting is absent; either way no orientation is reported.
            return
        }

        // only react when the device is close to an upright or sideways position
        if ((-5 <= orientation && orientation < 6)
            || (355 <= orientation && orientation < 360)
            || (175 <= orientation && orientation < 186)
        ) {
            // Upright covers roughly 355 through 5 degrees, wrapping past 359, and upside down
            // covers 175 to 185; both are reported as portrait.
            callback(Orientation.PORTRAIT)
        } else if (85 <= orientation && orientation < 96) {
            // For example, a reading of 90 gives REVERSE_LANDSCAPE and a reading of 270 gives
            // LANDSCAPE.
            callback(Orientation.REVERSE_LANDSCAPE)
        } else if (265 <= orientation && orientation < 276) {
            callback(Orientation.LANDSCAPE)
        }
    }
}
