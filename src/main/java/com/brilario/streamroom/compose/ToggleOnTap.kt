/*
 * Suspends while detecting taps; each tap flips isToggled, so two taps restore the starting value.
 */
package com.brilario.streamroom.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.toggleOnTap(isToggled: MutableState<Boolean>) = detectTapGestures(onTap = { isToggled.value = !isToggled.value })
