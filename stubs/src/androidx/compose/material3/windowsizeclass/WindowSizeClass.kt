// Stands in for androidx.compose.material3:material3-window-size-class (served only from Google's
// Maven repository, which this build can't reach): calculateWindowSizeClass and the width classes
// the app reads, with the library's breakpoints (600dp and 840dp).
package androidx.compose.material3.windowsizeclass

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalMaterial3WindowSizeClassApi

@JvmInline
value class WindowWidthSizeClass private constructor(private val value: Int) {
    companion object {
        /** Under 600dp wide: most phones in portrait. */
        val Compact = WindowWidthSizeClass(0)

        /** 600dp to under 840dp wide: tablets in portrait, large unfolded inner displays. */
        val Medium = WindowWidthSizeClass(1)

        /** 840dp wide and more: tablets in landscape. */
        val Expanded = WindowWidthSizeClass(2)

        internal fun fromWidthDp(widthDp: Int): WindowWidthSizeClass = when {
            widthDp < 600 -> Compact
            widthDp < 840 -> Medium
            else -> Expanded
        }
    }
}

class WindowSizeClass internal constructor(val widthSizeClass: WindowWidthSizeClass)

/**
 * The size class of the activity's window, recomputed when the configuration changes.
 */
@ExperimentalMaterial3WindowSizeClassApi
@Composable
fun calculateWindowSizeClass(activity: Activity): WindowSizeClass {
    val widthDp = LocalConfiguration.current.screenWidthDp
    return WindowSizeClass(WindowWidthSizeClass.fromWidthDp(widthDp))
}
