package com.brilario.welcome.welcome

import androidx.activity.r
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.o2
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.v0
import androidx.compose.material.h6
import androidx.compose.material.v3
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.brilario.core.compose.Dimens
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import kotlin.jvm.internal.Lambda

class AnimatedInputField(
    val onValueChange: (String) -> Unit,
    changedFlags: Int,
    val option: EnvironmentType,
    val label: String,
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, flags: Int) {
        // This remembered value has no key, so the state is built from label only the first time.
        // A later change to label does not reset text the user has already typed.
        composer.startReplaceableGroup(-492369756)
        val remembered = composer.rememberedValue()
        // The typed text is kept locally and only reported on the keyboard's done action
        val textState = (if (remembered === Composer.Empty) {
            r.l0(label).also { composer.updateRememberedValue(it) }
        } else remembered) as MutableState<String>
        composer.endReplaceableGroup()
        val fill = Modifier
        val widthModifier = o2.h(fill, 0.75f)
        val inputModifier = r.y0(widthModifier, 0f, Dimens.inputTopPadding, 0f, 0f, 13)
        val currentText = textState.value
        val fieldColors = h6.d(0L, 0L, 0L, 0L, composer, 2097151)
        val onDone = onValueChange
        composer.startReplaceableGroup(511388516)
        // A non-short-circuit or is used so that changed() runs for both keys on every pass. With
        // || the second call could be skipped, putting the composer's remembered slots out of
        // step.
        val doneChanged = composer.changed(onDone) or composer.changed(textState)
        val cachedDone = composer.rememberedValue()
        // OnDoneAction is rebuilt when either onValueChange or textState changes, so a new
        // callback is never lost behind a stale cached one.
        val doneAction = if (doneChanged || cachedDone === Composer.Empty) {
            OnDoneAction(onDone, textState).also { composer.updateRememberedValue(it) }
        } else cachedDone
        composer.endReplaceableGroup()
        val keyboardActions = v0(doneAction as (KeyboardActionScope) -> Unit, null, null, 62)
        val currentOption = option
        composer.startReplaceableGroup(511388516)
        // Keyed on option as well, so switching between COMMIT and FREETEXT builds a handler with
        // the matching filtering rule.
        val optionChanged = composer.changed(currentOption) or composer.changed(textState)
        val cachedHandler = composer.rememberedValue()
        val textChangeHandler = if (optionChanged || cachedHandler === Composer.Empty) {
            TextChangeHandler(currentOption, textState).also { composer.updateRememberedValue(it) }
        } else cachedHandler
        composer.endReplaceableGroup()
        // The field shows textState, and edits only reach it through textChangeHandler, so the
        // text shown is whatever the handler accepted.
        v3.a(
            currentText,
            textChangeHandler as (String) -> Unit,
            inputModifier,
            false,
            false,
            null,
            androidx.compose.runtime.internal.b.b(composer, -442147578,
                EnumLabelContent(currentOption),
            ),
            ComposableSingletons.TypeYourOwnLambda,
            null,
            androidx.compose.runtime.internal.b.b(composer, -1310072119,
                ClearIconContent(textState),
            ),
            false,
            null,
            null,
            keyboardActions,
            true,
            0,
            0,
            null,
            null,
            fieldColors,
            composer,
            819462144,
            24576,
            499000,
        )
    }
}
