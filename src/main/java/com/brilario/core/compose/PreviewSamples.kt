/*
 * Holds Compose preview content for a loading indicator and for StatusMessage in each CheckState.
 * The indicator sample is a @JvmField on an object, so it is exposed as a static field. The
 * StatusMessage samples are built as local lambdas in init and each is wrapped by
 * composableLambdaInstance with its own integer key.
 */
package com.brilario.core.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

object PreviewSamples {
    /**
     * Only this preview is held in a field. Unlike the samples built in init, its lambda runs in an
     * AnimatedVisibilityScope.
     */
    @JvmField
    val checkboxProgressIndicatorPreview: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicators.LoadingIndicator(
            Modifier.testTag("checkboxProgressIndicator"),
            size = 20.dp,
            color = ColorPalette.colorSwatch16,
            strokeWidth = 2.dp,
        )
    }

    /**
     * The same sentence repeated five times, shared by the four samples that pass no format
     * argument.
     */
    private const val longText = "This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla"

    // The remaining preview lambdas are created but not kept.
    init {
        // These four samples differ only in CheckState and in the handler passed as
        // onClickErrorCheckBox.
        val checked: @Composable () -> Unit = {
            StatusMessage(Modifier.fillMaxWidth(), CheckState.CHECKED, longText, onClickErrorCheckBox = CheckedStatusAction)
        }
        val notChecked: @Composable () -> Unit = {
            StatusMessage(Modifier.fillMaxWidth(), CheckState.NOT_CHECKED, longText, onClickErrorCheckBox = NoOpAction)
        }
        val loading: @Composable () -> Unit = {
            StatusMessage(Modifier.fillMaxWidth(), CheckState.LOADING, longText, onClickErrorCheckBox = NoOpCallback)
        }
        val error: @Composable () -> Unit = {
            StatusMessage(Modifier.fillMaxWidth(), CheckState.ERROR, longText, onClickErrorCheckBox = NoOpClickHandler)
        }
        // This is the only sample that passes a format argument: "this" fills the "%s".
        val formatted: @Composable () -> Unit = {
            StatusMessage(
                Modifier.fillMaxWidth(),
                CheckState.CHECKED,
                "This is a very long text due to %s",
                "this",
                onClickErrorCheckBox = NoOpRunnable
            )
        }
        // The five integer keys all differ, and each wraps exactly one of the sample lambdas
        // above.
        composableLambdaInstance(-1575447114, false, checked)
        composableLambdaInstance(-606162452, false, notChecked)
        composableLambdaInstance(918073836, false, loading)
        composableLambdaInstance(-172629792, false, error)
        composableLambdaInstance(-2043283094, false, formatted)
    }
}
