package com.brilario.core.compose

import androidx.compose.foundation.layout.o2
import androidx.compose.material.b7
import androidx.compose.material.n5
import androidx.compose.material.x4
import androidx.compose.material.y4
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

fun Snackbar(
    snackbarData: y4,
    modifier: Modifier,
    maxLines: Int,
    shape: Shape,
    backgroundColor: Long,
    contentColor: Long,
    elevation: Float,
    `$composer`: Composer,
    `$changed`: Int,
    `$default`: Int
) {
    var modifier = modifier
    var maxLines = maxLines
    var shape = shape
    var backgroundColor = backgroundColor
    var contentColor = contentColor
    var elevation = elevation

    var `$dirty` = `$changed`
    val `$composer2` = `$composer`.startRestartGroup(797140013)
    // Each $default bit marks an omitted argument: 2 is modifier, 4 is maxLines (then 3), and so
    // on up to 64 for elevation (then 0f).
    if (`$default` and 2 != 0) {
        modifier = Modifier
    }
    if (`$default` and 4 != 0) {
        // Clearing this parameter's three-bit slot (bits 7–9) drops the caller's change report,
        // because the default replaces the passed value.
        `$dirty` = `$dirty` and 0x380.inv()
        maxLines = 3
    }
    if (`$default` and 8 != 0) {
        shape = `$composer2`.consume(x4.a_4).c
        `$dirty` = `$dirty` and 7168.inv()
    }
    if (`$default` and 16 != 0) {
        backgroundColor = ColorPalette.colorSwatch12
    }
    if (`$default` and 32 != 0) {
        contentColor = `$composer2`.consume(androidx.compose.material.q.a_4).j()
        `$dirty` = `$dirty` and 458752.inv()
    }
    if (`$default` and 64 != 0) {
        elevation = 0f
    }

    // The flags move modifier's slot down by 3 into bits 1–3. Shape through elevation keep their
    // slots, e.g. shape stays in bits 10–12.
    n5.a(
        modifier, null, false, shape, backgroundColor, contentColor,
        elevation,
        androidx.compose.runtime.internal.b.b(`$composer2`, -1605715788) { `$composer3`: Composer, `$changed1`: Int ->
            if (`$changed1` and 0xb == 2 && `$composer3`.skipping) {
                `$composer3`.skipToGroupEnd()
            } else {
                // maxLines' slot (0x380) shifted left 21 lands in bits 28–30 (0x70000000) of the
                // text call's first flags word.
                b7.e(
                    snackbarData.a(),
                    o2.i(Modifier),
                    ColorPalette.colorSwatch11, 0L, null,
                    androidx.compose.ui.text.font.b0.D, null, 0L, null,
                    androidx.compose.ui.text.style.h(maxLines), 0L, 0, false, 3,
                    null, null, `$composer3`, `$dirty` shl 21 and 0x70000000 or 0x301b0,
                    3072,
                    56792
                )
            }
        },
        `$composer2`,
        `$dirty` shr 3 and 14 or 0xc00000 or (`$dirty` and 7168) or
            (`$dirty` and 57344) or (`$dirty` and 458752) or
            (`$dirty` and 3670016),
        6
    )
    val endRestartGroup = `$composer2`.endRestartGroup()
    if (endRestartGroup != null) {
        // Recomposition re-runs this with the same arguments and the low bit of $changed set.
        endRestartGroup.updateScope {
            `$composer3`, `$force` ->
            Snackbar(
                snackbarData, modifier, maxLines, shape, backgroundColor,
                contentColor, elevation, `$composer3`, androidx.activity.r.L0(`$changed` or 1), `$default`
            )
        }
    }
}
