/*
 * Suspends while detecting tap gestures; each tap sets flag to true, and nothing here sets it
 * back.
 */
package com.brilario.streamroom.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.setFlagOnTap(flag: MutableState<Boolean>) = detectTapGestures(onTap = { flag.value = true })
