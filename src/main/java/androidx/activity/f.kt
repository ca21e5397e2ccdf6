@file:JvmName("f")

package androidx.activity

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.accompanist.systemuicontroller.SystemUiController

// Library helpers the shrinker merged into one file, called by their public names. It had also
// merged in Compose text-style merging, lazy-list and composer bridges and a Kotlin metadata flag
// reader (c, d, f, h, j, k); those are internal to their libraries, which carry their own copies.

@Suppress("UNCHECKED_CAST")
fun a(factory: ViewModelProvider.Factory, modelClass: Class<*>, extras: CreationExtras): ViewModel {
    return factory.create(modelClass as Class<ViewModel>)
}

fun b(
    width: Int,
    height: Int,
    scope: MeasureScope,
    alignmentLines: Map<AlignmentLine, Int>,
    placementBlock: Placeable.PlacementScope.() -> Unit
): MeasureResult {
    return scope.layout(width, height, alignmentLines, placementBlock)
}

fun e(first: Int, second: Int, third: Int): Int {
    // The 0x80 bit is always set in the result; e(1, 2, 4) gives 0x87.
    return first or second or third or 0 or 0x80
}

fun g(scope: MeasureScope, width: Int, height: Int, placementBlock: Placeable.PlacementScope.() -> Unit): MeasureResult {
    return scope.layout(width, height, emptyMap(), placementBlock)
}

fun i(value: Any?) {
    // Only null passes; any non-null value throws ClassCastException.
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Sets the status bar colour, given as Compose's packed colour value, with the default scrim for
 * light content.
 */
fun l(controller: SystemUiController, value: Long, flag: Boolean) {
    controller.setStatusBarColor(Color(value.toULong()), flag)
}
