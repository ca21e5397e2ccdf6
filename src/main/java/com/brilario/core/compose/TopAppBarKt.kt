package com.brilario.core.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.o2
import androidx.compose.material.b7
import androidx.compose.material.e2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.g3
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.n1
import androidx.compose.ui.platform.x2
import unnamed.ComposeNodeHelpers

/**
 * Top app bar with a back button and an optional title.
 */
fun TopAppBar(
    modifier: Modifier,
    titleRes: Int?,
    navigationIconRes: Int,
    onNavigationClick: () -> Unit,
    showNavigationIcon: Boolean,
    `$composer`: Composer,
    `$changed`: Int,
    `$default`: Int
) {
    var modifier = modifier
    var showNavigationIcon = showNavigationIcon

    var `$dirty` = `$changed`
    val `$composer2` = `$composer`.startRestartGroup(2069170442)
    // Each parameter has a three-bit slot in $dirty. An omitted argument marks its slot 6;
    // otherwise 4 means changed and 2 means same. Slots the caller already set are left alone.
    if (`$default` and 1 != 0) {
        `$dirty` = `$dirty` or 6
    } else if (`$changed` and 14 == 0) {
        `$dirty` = `$dirty` or (if (`$composer2`.changed(modifier)) 4 else 2)
    }
    if (`$default` and 2 != 0) {
        `$dirty` = `$dirty` or 48
    } else if (`$changed` and 112 == 0) {
        `$dirty` = `$dirty` or (if (`$composer2`.changed(titleRes)) 32 else 16)
    }
    if (`$default` and 4 != 0) {
        `$dirty` = `$dirty` or 384
    } else if (`$changed` and 896 == 0) {
        `$dirty` = `$dirty` or (if (`$composer2`.changed(navigationIconRes)) 256 else 128)
    }
    if (`$default` and 8 != 0) {
        `$dirty` = `$dirty` or 3072
    } else if (`$changed` and 7168 == 0) {
        // The callback is compared by instance, not by equality.
        `$dirty` = `$dirty` or (if (`$composer2`.changedInstance(onNavigationClick)) 2048 else 1024)
    }
    if (`$default` and 0x10 != 0) {
        `$dirty` = `$dirty` or 24576
    } else if (`$changed` and 57344 == 0) {
        `$dirty` = `$dirty` or (if (`$composer2`.changed(showNavigationIcon)) 16384 else 8192)
    }
    // 9362 is the "same" code in all five slots. Work is skipped only when every parameter is
    // unchanged and skipping is allowed.
    if (`$dirty` and 46811 == 9362 && `$composer2`.skipping) {
        `$composer2`.skipToGroupEnd()
    } else {
        // Defaults apply only on this non-skipping path. Omitted showNavigationIcon becomes false.
        if (`$default` and 1 != 0) {
            modifier = Modifier
        }
        if (`$default` and 0x10 != 0) {
            showNavigationIcon = false
        }
        androidx.compose.material.e.b(
            x2.a(modifier, "TopAppBar"),
            androidx.compose.ui.graphics.w.d,
            0L, 0f,
            null,
            androidx.compose.runtime.internal.b.b(
                `$composer2`,
                -8203527
            ) { _: RowScope, `$composer3`: Composer, `$changed1`: Int ->
                if (`$changed1` and 0x51 == 16 && `$composer3`.skipping) {
                    `$composer3`.skipToGroupEnd()
                } else {
                    val f = o2.i(Modifier)
                    val alignment = androidx.compose.ui.a.a_2.d
                    `$composer3`.startReplaceableGroup(733328855)
                    val measurePolicy = androidx.compose.foundation.layout.l.c(alignment, false, `$composer3`)
                    `$composer3`.startReplaceableGroup(-1323940314)
                    val density =
                            `$composer3`.consume(n1.e_3)
                    val layoutDirection =
                            `$composer3`.consume(n1.k_3)
                    val viewConfiguration =
                            `$composer3`.consume(n1.p_2)
                    val factory = androidx.compose.ui.node.g.a.b_3
                    val materializer = androidx.compose.ui.layout.v.b(f)
                    val applier = `$composer3`.applier
                    // Node creation below requires this applier type; any other applier ends in an
                    // exception.
                    if (applier !is androidx.compose.runtime.d) {
                        androidx.activity.r.g0()
                        throw NullPointerException()
                    }
                    `$composer3`.startReusableNode()
                    // A node is created on first composition and reused on later ones.
                    if (`$composer3`.inserting) {
                        `$composer3`.createNode(factory)
                    } else {
                        `$composer3`.useNode()
                    }
                    `$composer3`.disableReusing()
                    // The node's measure policy, density and layout direction are set before its
                    // content is materialized.
                    g3.G(
                        `$composer3`,
                        measurePolicy, androidx.compose.ui.node.g.a.e_3
                    )
                    g3.G(
                        `$composer3`,
                        density, androidx.compose.ui.node.g.a.d_3
                    )
                    g3.G(
                        `$composer3`,
                        layoutDirection, androidx.compose.ui.node.g.a.f
                    )
                    androidx.appcompat.widget.g0.p(
                        0,
                        materializer,
                        ComposeNodeHelpers.updateViewConfiguration(
                            `$composer3`, viewConfiguration, androidx.compose.ui.node.g.a.g_3, `$composer3`
                        ),
                        `$composer3`,
                        2058660585
                    )
                    val modifier2 = x2.a(Modifier, "BackButton")
                    // The wrapper is rebuilt only when onNavigationClick changes or nothing is
                    // stored yet. Otherwise the same instance is passed on, so the button sees a
                    // stable click handler.
                    `$composer3`.startReplaceableGroup(1157296644)
                    val changed = `$composer3`.changed(onNavigationClick)
                    var onClick = `$composer3`.rememberedValue()
                    if (changed || onClick == Composer.Empty) {
                        onClick = ActionWrapper(onNavigationClick)
                        `$composer3`.updateRememberedValue(onClick)
                    }
                    `$composer3`.endReplaceableGroup()
                    e2.a(
                        onClick as () -> Unit,
                        modifier2,
                        false, null,
                        androidx.compose.runtime.internal.b.b(
                            `$composer3`,
                            -1164120037,
                            NavigationIconContent(navigationIconRes, `$dirty`)
                        ),
                        `$composer3`, 24624, 12
                    )
                    // The group keeps slot positions stable whether the title is present or
                    // absent.
                    `$composer3`.startReplaceableGroup(478864026)
                    // Without a title, neither text nor loading indicator is shown. The back
                    // button is drawn in both cases.
                    if (titleRes != null) {
                        val th = androidx.activity.u.F(titleRes, `$composer3`)
                        b7.e(
                            th,
                            x2.a(
                                o2.i(Modifier),
                                "toolbarTitle"
                            ), ColorPalette.colorSwatch20, 0L, null, androidx.compose.ui.text.font.b0.D, null, 0L, null,
                            androidx.compose.ui.text.style.h(3), 0L, 2,
                            false, 1, null, null, `$composer3`, 197040, 3120, 54744
                        )
                        // Despite its name, the flag only controls the loading indicator.
                        if (showNavigationIcon) {
                            val indicatorModifier = androidx.compose.foundation.layout.k(androidx.compose.ui.a.a_2.h, false)
                            Modifier.then(indicatorModifier)
                            LoadingIndicator(indicatorModifier, `$composer3`, 0, 0)
                        }
                    }
                    androidx.compose.animation.o.g(`$composer3`)
                }
            },
            `$composer2`, 199728, 20
        )
    }
    val endRestartGroup = `$composer2`.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope {
            // Recomposition re-runs this with the same arguments and the low bit of $changed set.
            `$composer3`, `$force` ->
            TopAppBar(
                modifier, titleRes, navigationIconRes,
                onNavigationClick, showNavigationIcon, `$composer3`, androidx.activity.r.L0(`$changed` or 1), `$default`
            )
        }
    }
}
