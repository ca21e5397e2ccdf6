/*
 * Draws one NPS score cell: a full-size box with the score centred in it. The text is coloured w.d
 * when the selected value equals itemValue, and ColorPalette.unselectedText otherwise. The body
 * drives the composer directly, in this order: t calls with fixed keys, three J reads, node setup
 * through B or m, g3.G updates for measure policy, density and layout direction, then the text and
 * a closing call.
 */
package com.brilario.feedback

import ComposeLayoutUpdaters
import androidx.appcompat.widget.g0
import androidx.compose.foundation.layout.o2
import androidx.compose.material.b7
import androidx.compose.runtime.b3
import androidx.compose.runtime.g3
import androidx.compose.runtime.h
import androidx.compose.ui.f
import androidx.compose.ui.platform.i3
import androidx.compose.ui.platform.n1
import androidx.compose.ui.text.font.b0
import com.brilario.core.compose.ColorPalette

/**
 * Content of a single NPS score item: shows [score] centred, highlighted when [itemValue]
 * equals the value held by [selectedScoreState].
 * @param score the value shown by this item.
 * @param itemValue compared with the selected value to style the selected item.
 * @param selectedScoreState provides the currently selected value.
 */
internal class NpsScoreItem(
    private val score: Int,
    private val itemValue: Int,
    private val selectedScoreState: b3<Int>
) : (h, Int) -> Unit {
    /**
     * When the 0xb bits of changed equal 2 and composer.i() is true, only composer.C() runs and no
     * text is emitted here.
     */
    override fun invoke(composer: h, changed: Int) {
        if (changed and 0xb == 2 && composer.i()) {
            composer.C()
        } else {
            // Box layout filling the item, with the score text centred inside it
            val modifierCompanion = f.a.c
            val boxModifier = o2.g(modifierCompanion)
            composer.t(733328855)
            val measurePolicy = androidx.compose.foundation.layout.l.c(androidx.compose.ui.a.a.a, false, composer)
            composer.t(-1323940314)
            val density = composer.J(n1.e) as androidx.compose.ui.unit.c
            val layoutDirection = composer.J(n1.k) as androidx.compose.ui.unit.l
            val viewConfiguration = composer.J(n1.p) as i3
            val nodeConstructor = androidx.compose.ui.node.g.a.b
            val materializer = androidx.compose.ui.layout.v.b(boxModifier)
            // If composer.j() is not a runtime.d, r.g0() runs and a NullPointerException is
            // thrown.
            if (composer.j() !is androidx.compose.runtime.d) {
                androidx.activity.r.g0()
                throw NullPointerException()
            }
            composer.z()
            // f() chooses between B(nodeConstructor) and m(). Both paths then go on to A() and the
            // g3.G updates.
            if (composer.f()) {
                composer.B(nodeConstructor)
            } else {
                composer.m()
            }
            composer.A()
            g3.G(composer, measurePolicy, androidx.compose.ui.node.g.a.e)
            g3.G(composer, density, androidx.compose.ui.node.g.a.d)
            g3.G(composer, layoutDirection, androidx.compose.ui.node.g.a.f)
            g0.p(
                0,
                materializer,
                ComposeLayoutUpdaters.setViewConfiguration(composer, viewConfiguration, androidx.compose.ui.node.g.a.g, composer),
                composer,
                2058660585
            )
            // The text is centred through boxChildData with alignment a.a.e, which textModifier
            // carries.
            val center = androidx.compose.ui.a.a.e
            val boxChildData = androidx.compose.foundation.layout.k(center, false)
            modifierCompanion.Z(boxChildData)
            val textModifier = o2.i(boxChildData)
            val text = score.toString()
            // Example: with itemValue 6, a selected value of 6 gives w.d, and a selected value of
            // 3 gives unselectedText.
            val color = if (FeedbackComposables.readSelectedScore(selectedScoreState) == itemValue) androidx.compose.ui.graphics.w.d else ColorPalette.unselectedText
            b7.e(
                text,
                textModifier,
                color,
                com.google.android.gms.common.wrappers.a.n0(13),
                null,
                b0.D,
                null,
                0L,
                null,
                androidx.compose.ui.text.style.h(3),
                0L,
                0,
                false,
                1,
                null,
                null,
                composer,
                199680,
                3072,
                56784
            )
            // Runs last, after the text; any new child of the box goes before this call.
            androidx.appcompat.a.c(composer)
        }
    }
}
