package com.brilario.core.compose.icons

import androidx.activity.r
import androidx.compose.foundation.shape.g
import androidx.compose.material.b7
import androidx.compose.runtime.h
import androidx.compose.ui.f
import androidx.compose.ui.text.font.b0
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.utils.CenteredLayout

/**
 * Displays a character icon with the specified properties.
 *
 * @param modifier the modifier for the icon layout
 * @param symbol the character to be displayed as the icon symbol
 * @param color the color of the icon, represented as a [Long] value
 * @param backgroundColor the background color of the icon, represented as a [Long] value
 * @param fontSize the size of the font for the icon symbol
 */
fun CharIcon(
    modifier: f,
    symbol: Char,
    color: Long,
    backgroundColor: Long,
    fontSize: Long,
    composer: h,
    changed: Int,
    defaults: Int,
) {
    // Slots: modifier 0xe, symbol 0x70, color 0x380, backgroundColor 0x1c00, fontSize 0xe000. Bit
    // k of defaults marks argument k as omitted.
    var dirty = changed
    val startedComposer = composer.h(2118691197)
    val modifierDefault = defaults and 1
    var currentModifier = modifier
    // An omitted argument sets its slot to binary 11 (6, 0x30, 0x180...) and skips the check.
    if (modifierDefault != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (startedComposer.I(modifier)) 4 else 2) or changed
    }
    if (defaults and 2 != 0) {
        dirty = dirty or 0x30
    } else if (changed and 0x70 == 0) {
        dirty = dirty or (if (startedComposer.M(symbol)) 32 else 16)
    }
    if (defaults and 4 != 0) {
        dirty = dirty or 0x180
    } else if (changed and 0x380 == 0) {
        dirty = dirty or (if (startedComposer.e(color)) 256 else 128)
    }
    if (defaults and 8 != 0) {
        dirty = dirty or 0xc00
    } else if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (startedComposer.e(backgroundColor)) 2048 else 1024)
    }
    val fontSizeDefault = defaults and 0x10
    var currentFontSize = fontSize
    if (fontSizeDefault != 0) {
        dirty = dirty or 0x6000
    } else if (0xe000 and changed == 0) {
        dirty = dirty or (if (startedComposer.e(fontSize)) 16384 else 8192)
    }
    // Skip when none of the inputs changed
    if (0xb6db and dirty == 9362 && startedComposer.i()) {
        startedComposer.C()
    } else {
        // Defaults resolve only here; when skipped, currentModifier and currentFontSize keep the
        // passed values.
        if (modifierDefault != 0) {
            currentModifier = f.a.c
        }
        if (fontSizeDefault != 0) {
            currentFontSize = com.google.android.gms.common.wrappers.a.n0(16)
        }
        val backgroundModifier = r.C(currentModifier, backgroundColor, g.a)
        val centeredModifier = androidx.compose.ui.layout.z.a(backgroundModifier, CenteredLayout)
        // color's 0x380 slot passes through unchanged; fontSize moves from 0xe000 to 0x1c00;
        // 0x30000 gives the sixth slot 3.
        b7.e(
            symbol.toString(), centeredModifier, color, currentFontSize, null, b0.D, null, 0L, null, null, 0L, 0,
            false, 0, null, null, startedComposer,
            0x30000 or (dirty and 0x380) or (dirty shr 3 and 0x1c00), 0, 65488
        )
    }
    val scope = startedComposer.Y()
    if (scope != null) {
        // The restart passes defaults unchanged, so omitted arguments resolve again.
        val finalModifier = currentModifier
        val finalFontSize = currentFontSize
        scope.a { updateComposer: h, _: Int ->
            CharIcon(
                finalModifier, symbol, color, backgroundColor, finalFontSize, updateComposer,
                r.L0(changed or 1), defaults
            )
        }
    }
}

/**
 * Displays a "?" [CharIcon] with the given font size.
 */
fun QuestionMarkIcon(
    fontSize: Long,
    composer: h,
    changed: Int,
    defaults: Int,
) {
    var dirty = changed
    val startedComposer = composer.h(1833293549)
    val fontSizeDefault = defaults and 1
    var currentFontSize = fontSize
    if (fontSizeDefault != 0) {
        dirty = changed or 6
    } else if (changed and 0xe == 0) {
        dirty = (if (startedComposer.e(fontSize)) 4 else 2) or changed
    }
    if (dirty and 0xb == 2 && startedComposer.i()) {
        startedComposer.C()
    } else {
        if (fontSizeDefault != 0) {
            currentFontSize = com.google.android.gms.common.wrappers.a.n0(16)
        }
        // 0xdb6 sets the first four slots to 3; fontSize moves from 0xe to 0xe000 (2 becomes
        // 8192).
        CharIcon(
            f.a.c, '?', ColorPalette.colorSwatch8, ColorPalette.colorSwatch21, currentFontSize, startedComposer,
            dirty shl 12 and 0xe000 or 0xdb6, 0
        )
    }
    val scope = startedComposer.Y()
    if (scope != null) {
        val finalFontSize = currentFontSize
        scope.a { updateComposer: h, _: Int ->
            QuestionMarkIcon(finalFontSize, updateComposer, r.L0(changed or 1), defaults)
        }
    }
}
