package com.brilario.welcome.welcome

import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.g0
import androidx.compose.material.s6
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.w
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import kotlin.jvm.internal.Lambda

/**
 * Dropdown content for choosing an EnvironmentType. It shows selectedOption's name, then passes
 * the open/closed flag from expanded and the list of options to scope.b.
 */
class DropdownMenuContent(
    val selectedOption: EnvironmentType,
    val expanded: MutableState<Boolean>,
    val options: List<EnvironmentType>,
    val onOptionSelected: (EnvironmentType) -> Unit,
    val changedFlags: Int,
) : Lambda<Unit>(3), Function3<ExposedDropdownMenuBoxScope, Composer, Int, Unit> {

    override fun invoke(scope: ExposedDropdownMenuBoxScope, composer: Composer, flags: Int) {
        val name = selectedOption.name
        // The colour reads are bracketed in their own group. Start and end must stay paired, or
        // the composer's groups fall out of step on the next recomposition.
        composer.startReplaceableGroup(1162641182)
        val contentColor = w.b(
            (composer.consume(androidx.compose.material.u.a_4) as w).a_4,
            composer.consume(androidx.compose.material.t.a_4) as Float,
        )
        val disabledContentColor = w.b(contentColor, androidx.activity.u.o(composer, 6))
        val fixedColor = w.h
        val colorsLocal = androidx.compose.material.q.a_4
        // Each colour reads colorsLocal through its own consume call instead of sharing one
        // result, so the argument order to g0 below is the only thing tying a value to its slot.
        val accentColor = (composer.consume(colorsLocal) as androidx.compose.material.p).g()
        val signalColor = (composer.consume(colorsLocal) as androidx.compose.material.p).b()
        val accentOverlay = w.b(
            (composer.consume(colorsLocal) as androidx.compose.material.p).g(),
            androidx.activity.u.p(composer, 6),
        )
        val mutedColor = w.b(
            (composer.consume(colorsLocal) as androidx.compose.material.p).f(),
            androidx.activity.u.o(composer, 6),
        )
        val disabledMutedColor = w.b(mutedColor, androidx.activity.u.o(composer, 6))
        val secondSignalColor = (composer.consume(colorsLocal) as androidx.compose.material.p).b()
        val mediumColor = w.b((composer.consume(colorsLocal) as androidx.compose.material.p).f(), 0.54f)
        val disabledMediumColor = w.b(mediumColor, androidx.activity.u.o(composer, 6))
        val secondMediumColor = w.b((composer.consume(colorsLocal) as androidx.compose.material.p).f(), 0.54f)
        val secondAccentOverlay = w.b(
            (composer.consume(colorsLocal) as androidx.compose.material.p).g(),
            androidx.activity.u.p(composer, 6),
        )
        val secondDisabledMediumColor = w.b(secondMediumColor, androidx.activity.u.o(composer, 6))
        val thirdSignalColor = (composer.consume(colorsLocal) as androidx.compose.material.p).b()
        val thirdAccentOverlay = w.b(
            (composer.consume(colorsLocal) as androidx.compose.material.p).g(),
            androidx.activity.u.p(composer, 6),
        )
        val softColor = w.b(
            (composer.consume(colorsLocal) as androidx.compose.material.p).f(),
            androidx.activity.u.q(composer, 6),
        )
        val disabledSoftColor = w.b(softColor, androidx.activity.u.o(composer, 6))
        val fourthSignalColor = (composer.consume(colorsLocal) as androidx.compose.material.p).b()
        val secondSoftColor = w.b(
            (composer.consume(colorsLocal) as androidx.compose.material.p).f(),
            androidx.activity.u.q(composer, 6),
        )
        val secondDisabledSoftColor = w.b(secondSoftColor, androidx.activity.u.o(composer, 6))
        // g0 takes the colours by position only. Reordering or dropping an argument moves every
        // later colour into a different slot. mediumColor deliberately fills both the ninth and
        // the eleventh position.
        val menuColors = g0(
            contentColor,
            disabledContentColor,
            accentColor,
            signalColor,
            accentOverlay,
            mutedColor,
            secondSignalColor,
            disabledMutedColor,
            mediumColor,
            disabledMediumColor,
            mediumColor,
            secondMediumColor,
            secondAccentOverlay,
            secondDisabledMediumColor,
            thirdSignalColor,
            fixedColor,
            thirdAccentOverlay,
            softColor,
            disabledSoftColor,
            fourthSignalColor,
            secondSoftColor,
            secondDisabledSoftColor,
        )
        composer.endReplaceableGroup()
        s6.a(
            name,
            IgnoreStringLambda,
            null,
            false,
            true,
            null,
            ComposableSingletons.SelectedEndpointLabelLambda,
            null,
            ComposableSingletons.DnsIconLambda,
            androidx.compose.runtime.internal.b.b(composer, 605256137,
                EndpointSelectionIndicatorLambda(expanded),
            ),
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            menuColors,
            composer,
            907567152,
            0,
            523436,
        )
        // Reading expanded.value during composition means this content is composed again whenever
        // the flag changes.
        val isExpanded = expanded.value
        // DismissMenuLambda is rebuilt only when a different expanded instance arrives or nothing
        // is cached yet. Otherwise scope.b receives the same instance on every pass.
        composer.startReplaceableGroup(1157296644)
        val changed = composer.changed(expanded)
        val cached = composer.rememberedValue()
        val next = if (changed || cached === Composer.Empty) {
            DismissMenuLambda(expanded).also { composer.updateRememberedValue(it) }
        } else cached
        composer.endReplaceableGroup()
        scope.b(
            isExpanded,
            next as () -> Unit,
            null,
            androidx.compose.runtime.internal.b.b(composer, 1201928496,
                EndpointMenuContentLambda(options, onOptionSelected, expanded, changedFlags),
            ),
            composer,
            35840,
            4,
        )
    }
}
