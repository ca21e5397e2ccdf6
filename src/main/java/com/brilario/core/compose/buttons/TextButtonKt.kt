/*
 * Merges the caller's change bits with a check on each parameter into dirty. It then either takes
 * the two-call branch or passes onClick, modifier and a content lambda showing text to i.a. When
 * Y() returns a scope, it receives a lambda that calls TextButton again with changed or 1.
 */
package com.brilario.core.compose.buttons

import androidx.activity.r
import androidx.compose.foundation.layout.j2
import androidx.compose.material.b7
import androidx.compose.runtime.h
import androidx.compose.ui.f
import androidx.compose.ui.text.font.b0
import com.brilario.core.compose.ColorPalette

fun TextButton(
    modifier: f,
    onClick: () -> Unit,
    text: String,
    composer: h,
    changed: Int,
) {
    var dirty = changed
    val startedComposer = composer.h(-1380253020)
    // Slots are modifier 0xe, onClick 0x70 and text 0x380. An empty slot takes the upper value (4,
    // 32, 256) when the check returns true, else the lower one (2, 16, 128).
    if (changed and 0xe == 0) {
        dirty = (if (startedComposer.I(modifier)) 4 else 2) or changed
    }
    if (changed and 0x70 == 0) {
        dirty = dirty or (if (startedComposer.w(onClick)) 32 else 16)
    }
    if (changed and 0x380 == 0) {
        dirty = dirty or (if (startedComposer.I(text)) 256 else 128)
    }
    // Skip when none of the inputs changed
    if (dirty and 0x2db == 146 && startedComposer.i()) {
        startedComposer.C()
    } else {
        val shape = androidx.compose.foundation.shape.g.c(20)
        val colors = androidx.compose.material.g.a(ColorPalette.colorSwatch12, 0L, 0L, startedComposer, 6, 14)
        val contentDirty = dirty
        androidx.compose.material.i.a(
            onClick, modifier, false, null, null, shape, null, colors, null,
            androidx.compose.runtime.internal.b.b(startedComposer, -1079010124, { _: j2, contentComposer: h, contentChanged: Int ->
                if (contentChanged and 0x51 == 16 && contentComposer.i()) {
                    contentComposer.C()
                } else {
                    b7.e(
                        text, null, androidx.compose.ui.graphics.w.d, 0L, null, b0.D, null, 0L, null, null, 0L, 2,
                        false, 1, null, null, contentComposer,
                        contentDirty shr 6 and 0xe or 0x30180, 3120, 55258
                    )
                }
            }),
            startedComposer,
            dirty shr 3 and 0xe or 0x30000000 or (dirty shl 3 and 0x70),
            348
        )
    }
    val scope = startedComposer.Y()
    if (scope != null) {
        scope.a { updateComposer: h, _: Int ->
            TextButton(modifier, onClick, text, updateComposer, r.L0(changed or 1))
        }
    }
}
