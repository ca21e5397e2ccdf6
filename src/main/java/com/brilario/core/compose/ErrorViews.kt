package com.brilario.core.compose

import androidx.compose.foundation.layout.o2
import androidx.compose.foundation.r1
import androidx.compose.material.b7
import androidx.compose.material.c7
import androidx.compose.material.d7
import androidx.compose.runtime.g3
import androidx.compose.runtime.h
import androidx.compose.ui.platform.i3
import androidx.compose.ui.platform.n1
import androidx.compose.ui.platform.x2
import com.brilario.R
import com.brilario.core.compose.buttons.ColoredButton
import unnamed.LayoutHelpers
import unnamed.NodeUpdaters

object ErrorViews {

    /**
     * Shows the support message with the address styled separately from the rest. The click
     * modifier wraps the whole text, so tapping anywhere on the message calls onHelpAddressClick.
     */
    @JvmStatic
    fun SupportEmailText(onHelpAddressClick: () -> Unit, composer: h, changed: Int) {
        val restartGroup = composer.h(-1859165738)
        // Bits 1..3 of changed describe onHelpAddressClick. When they are zero the caller gave no
        // information, so the value is tested here and recorded as 4 or 2.
        val i = if ((changed and 14) == 0) {
            (if (restartGroup.w(onHelpAddressClick)) 4 else 2) or changed
        } else changed

        // 11 keeps bit 0 and the flag bits, and only a result of exactly 2 allows skipping. A
        // restart sets bit 0, so a restart always runs the body.
        if ((i and 11) == 2 && restartGroup.i()) {
            restartGroup.C()
        } else {
            val originText = androidx.activity.u.G(
                R.string.info_message_if_help_needed_contact_support,
                arrayOf<Any>("support@help.example"),
                restartGroup
            )
            restartGroup.t(1546622756)
            // The support address is styled separately from the surrounding message.
            val text = androidx.compose.ui.text.b.a()
            text.c(kotlin.text.r.E0(originText, "support@help.example"))
            val color1 = (restartGroup.J(androidx.compose.material.q.a_4) as androidx.compose.material.p).g()
            val fontWeight = androidx.compose.ui.text.font.b0.A
            text.f(
                androidx.compose.ui.text.s(
                    color1, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L,
                    androidx.compose.ui.text.style.i.c_3, null, 12282
                )
            )
            text.c("support@help.example")
            text.d()
            text.c(kotlin.text.r.A0(originText, "support@help.example", originText))
            val color2 = ColorPalette.colorSwatch13
            text.f(
                androidx.compose.ui.text.s(
                    color2, 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, 16378
                )
            )
            restartGroup.V(false)
            val annotated = text.g()
            val c = androidx.compose.ui.f.a.c
            restartGroup.t(1157296644)
            val callbackChanged = restartGroup.I(onHelpAddressClick)
            var onClick = restartGroup.f0()
            // A new click lambda is stored only when onHelpAddressClick differs or the slot holds
            // h.a.a. Recompositions with the same callback therefore keep the same lambda as the
            // clickable input.
            if (callbackChanged || onClick == androidx.compose.runtime.h.a.a) {
                onClick = { onHelpAddressClick() }
                restartGroup.J0(onClick)
            }
            restartGroup.V(false)
            @Suppress("UNCHECKED_CAST")
            val clickable = androidx.compose.foundation.w.d(c, false, onClick as () -> Unit, 7)
            val padding = Dimens.contentSpacing
            b7.b(
                annotated,
                x2.a(androidx.activity.r.y0(clickable, padding, 0.0f, padding, 0.0f, 10), "ErrorSupportEmail"),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                androidx.compose.ui.text.style.h(3),
                0L,
                0,
                false,
                0,
                null,
                null,
                null,
                restartGroup,
                0,
                0,
                130556
            )
        }

        val scope = restartGroup.Y()
        if (scope != null) {
            // The restart lambda calls SupportEmailText again with the same callback and with bit
            // 0 of changed set.
            scope.a { nextComposer: h, _: Int ->
                SupportEmailText(
                    onHelpAddressClick,
                    nextComposer,
                    androidx.activity.r.L0(changed or 1)
                )
            }
        }
    }

    @JvmStatic
    fun RetryButton(onRetry: () -> Unit, composer: h, changed: Int) {
        val restartGroup = composer.h(-1518040300)
        // This is the same bit test as in SupportEmailText, applied to onRetry.
        val i = if ((changed and 14) == 0) {
            (if (restartGroup.w(onRetry)) 4 else 2) or changed
        } else changed

        if ((i and 11) == 2 && restartGroup.i()) {
            restartGroup.C()
        } else {
            val modifier = x2.a(o2.r(androidx.compose.ui.f.a.c, null, 3), "RetryButton")
            val label = androidx.activity.u.F(R.string.generic_tap_to_try_again, restartGroup)
            val color = (restartGroup.J(androidx.compose.material.q.a_4) as androidx.compose.material.p).g()
            // onRetry is ColoredButton's third argument, so its bits move from 1..3 to 7..9 via i
            // shl 6 and 896. For example, 4 becomes 256. The trailing "or 6" sets both flags on
            // the modifier argument.
            ColoredButton(
                modifier,
                androidx.compose.ui.graphics.w(color),
                onRetry,
                label,
                restartGroup,
                i shl 6 and 896 or 6,
                0
            )
        }

        val scope = restartGroup.Y()
        if (scope != null) {
            scope.a { nextComposer: h, _: Int ->
                RetryButton(
                    onRetry,
                    nextComposer,
                    androidx.activity.r.L0(changed or 1)
                )
            }
        }
    }

    /**
     * An empty title shows the generic message and the support link. A non-empty title shows the
     * title and a retry button instead. Bits 1, 2, 4 and 8 of changedDefaults mark modifier,
     * title, onSupportClick and onRetry as omitted.
     */
    @JvmStatic
    fun FullScreenErrorView(
        modifier: androidx.compose.ui.f?,
        title: String?,
        onSupportClick: (() -> Unit)?,
        onRetry: (() -> Unit)?,
        composer: h,
        changed: Int,
        changedDefaults: Int
    ) {
        var i = changed
        val restartGroup = composer.h(-1510513542)
        var currentModifier = modifier
        val modifierDefault = changedDefaults and 1
        if (modifierDefault != 0) {
            // An omitted parameter gets both flags (6, 0x30, 0x180 or 0xc00). This still reads as
            // unchanged in the skip test, since 6 and 11 = 2.
            i = i or 6
        } else if ((changed and 0xe) == 0) {
            i = (if (restartGroup.I(modifier)) 4 else 2) or i
        }
        var currentTitle = title
        val titleDefault = changedDefaults and 2
        if (titleDefault != 0) {
            i = i or 0x30
        } else if ((changed and 0x70) == 0) {
            i = i or if (restartGroup.I(title)) 32 else 16
        }
        var currentOnSupportClick = onSupportClick
        val supportClickDefault = changedDefaults and 4
        if (supportClickDefault != 0) {
            i = i or 0x180
        } else if ((changed and 0x380) == 0) {
            i = i or if (restartGroup.w(onSupportClick)) 256 else 128
        }
        var currentOnRetry = onRetry
        val retryDefault = changedDefaults and 8
        if (retryDefault != 0) {
            i = i or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            i = i or if (restartGroup.w(onRetry)) 2048 else 1024
        }

        // 1170 = 2 + 16 + 128 + 1024, the unchanged value of all four parameters. The mask 5851
        // also covers bit 0, so a restart never skips.
        if ((i and 5851) == 1170 && restartGroup.i()) {
            restartGroup.C()
        } else {
            val c = androidx.compose.ui.f.a.c
            if (modifierDefault != 0) {
                currentModifier = c
            }
            if (titleDefault != 0) {
                // An empty title selects the generic-message branch below.
                currentTitle = ""
            }
            if (supportClickDefault != 0) {
                // Omitted callbacks become no-op objects, so the !! calls below never fail for
                // them.
                currentOnSupportClick = DefaultRetryAction
            }
            if (retryDefault != 0) {
                currentOnRetry = DefaultSecondaryAction
            }
            val f3 = x2.a(o2.g(currentModifier), "FullScreenErrorView")
            val alignment = androidx.compose.ui.a.a_2.n
            val verticalArrangement = androidx.compose.foundation.layout.e.e_3
            restartGroup.t(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.t.a(verticalArrangement, alignment, restartGroup)

            restartGroup.t(-1323940314)
            val density = restartGroup.J(n1.e_3) as androidx.compose.ui.unit.c
            val layoutDirection = restartGroup.J(n1.k_3) as androidx.compose.ui.unit.l
            val viewConfiguration = restartGroup.J(n1.p_2) as i3
            val constructor = androidx.compose.ui.node.g.a.b_3
            val contentBlock = androidx.compose.ui.layout.v.b(f3)
            // Nodes are emitted only when restartGroup.a_4 is an androidx.compose.runtime.d.
            // Otherwise this throws before any node exists.
            if (restartGroup.a_4 !is androidx.compose.runtime.d) {
                androidx.activity.r.g0()
                throw NullPointerException()
            }
            restartGroup.z()
            if (restartGroup.L) {
                restartGroup.B(constructor)
            } else {
                restartGroup.m()
            }

            restartGroup.x_2 = false
            g3.G(restartGroup, measurePolicy, androidx.compose.ui.node.g.a.e_3)
            g3.G(restartGroup, density, androidx.compose.ui.node.g.a.d_3)
            g3.G(restartGroup, layoutDirection, androidx.compose.ui.node.g.a.f)
            contentBlock.invoke(
                NodeUpdaters.updateViewConfiguration(
                    restartGroup,
                    viewConfiguration,
                    androidx.compose.ui.node.g.a.g_3,
                    restartGroup
                ),
                restartGroup,
                0
            )

            restartGroup.t(2058660585)
            r1.a(
                androidx.compose.ui.res.d.a(R.drawable.no_connection, restartGroup),
                "no connection image",
                x2.a(o2.j(o2.i(c), 250), "ErrorImage"),
                null,
                androidx.compose.ui.layout.f.a.a,
                0.0f,
                null,
                restartGroup,
                25016,
                104
            )

            val sectionSpacing = Dimens.sectionSpacing
            androidx.activity.r.j(o2.m(c, sectionSpacing), restartGroup, 6)

            val titleModifier = x2.a(c, "ErrorTitle")
            val titleText = androidx.activity.u.F(R.string.sim_no_connection, restartGroup)
            val titleStyle = androidx.compose.ui.text.z.a(
                (restartGroup.J(d7.a_4) as c7).e,
                ColorPalette.colorSwatch13,
                0L,
                null,
                null,
                null,
                null,
                null,
                4194302
            )
            b7.e(
                titleText,
                titleModifier,
                0L,
                0L,
                null,
                androidx.compose.ui.text.font.b0.D,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                titleStyle,
                restartGroup,
                196656,
                0,
                32732
            )

            androidx.activity.r.j(o2.m(c, Dimens.titleSpacing), restartGroup, 6)

            // title must be non-null when passed explicitly; only an omitted title becomes empty.
            // onRetry is used only in this branch, and onSupportClick only in the other.
            if (currentTitle!!.length > 0) {
                restartGroup.t(79940689)
                // i shr 3 and 14 moves the title's field to bits 1..3. For example, the unchanged
                // 16 becomes 2.
                b7.e(
                    currentTitle,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    androidx.compose.ui.text.style.h(3),
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    restartGroup,
                    i shr 3 and 14,
                    0,
                    65022
                )
                androidx.activity.r.j(o2.m(c, Dimens.contentSpacing), restartGroup, 6)
                // onRetry's field moves from bits 10..12 to 1..3. For example, the unchanged 1024
                // shr 9 = 2.
                RetryButton(currentOnRetry!!, restartGroup, i shr 9 and 14)
                restartGroup.V(false)
            } else {
                restartGroup.t(79940945)
                val subTextModifier = x2.a(c, "ErrorSubText")
                b7.e(
                    androidx.activity.u.F(R.string.error_message_content_cannot_be_shown, restartGroup),
                    subTextModifier,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    androidx.compose.ui.text.style.h(3),
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    restartGroup,
                    48,
                    0,
                    65020
                )
                androidx.activity.r.j(o2.m(c, sectionSpacing), restartGroup, 6)
                // onSupportClick's field moves from bits 7..9 to 1..3. For example, the unchanged
                // 128 shr 6 = 2.
                SupportEmailText(currentOnSupportClick!!, restartGroup, i shr 6 and 14)
                restartGroup.V(false)
            }

            LayoutHelpers.applyFlags(restartGroup, false, true, false, false)
        }

        // The restart lambda passes the resolved values together with the original
        // changedDefaults. Omitted parameters are therefore resolved again rather than treated as
        // given.
        val scope = restartGroup.Y()
        if (scope != null) {
            scope.a { nextComposer: h, _: Int ->
                FullScreenErrorView(
                    currentModifier,
                    currentTitle,
                    currentOnSupportClick,
                    currentOnRetry,
                    nextComposer,
                    androidx.activity.r.L0(changed or 1),
                    changedDefaults
                )
            }
        }
    }
}
