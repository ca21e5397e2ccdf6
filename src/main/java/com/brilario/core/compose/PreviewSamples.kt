package com.brilario.core.compose

import androidx.compose.foundation.layout.o2
import androidx.compose.runtime.h
import androidx.compose.ui.platform.x2

object PreviewSamples {
    /**
     * Only this preview is held in a field. Unlike the two-parameter samples built in init, its
     * lambda takes three parameters.
     */
    @JvmField
    val checkboxProgressIndicatorPreview: androidx.compose.runtime.internal.a =
        androidx.compose.runtime.internal.b.c(
            -104491620,
            { _: androidx.compose.animation.c0, composer: h, _: Int ->
                val modifier = x2.a(androidx.compose.ui.f.a.c, "checkboxProgressIndicator")
                LoadingIndicator(20, 2, 3510, 0, ColorPalette.colorSwatch16, composer, modifier)
            },
            false,
        )

    // The remaining preview lambdas are created but not kept.
    init {
        // The first four samples differ only in their CheckState (CHECKED, NOT_CHECKED, LOADING,
        // ERROR) and in the no-op action they pass. Each state therefore renders the same long
        // label.
        androidx.compose.runtime.internal.b.c(
            -1575447114,
            { composer: h, changed: Int ->
                if ((changed and 0xb) == 2 && composer.i()) {
                    // CheckboxItem is not called on this pass only when changed masked with 0xb
                    // equals 2 and composer.i() holds. If bit 0 of changed is set, the masked
                    // value can never equal 2.
                    composer.C()
                } else {
                    CheckboxItem(
                        o2.i(androidx.compose.ui.f.a.c),
                        CheckState.CHECKED,
                        "This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla",
                        null,
                        EmptyAction2,
                        null,
                        null,
                        composer,
                        25014,
                        104,
                    )
                }
            },
            false,
        )
        androidx.compose.runtime.internal.b.c(
            -606162452,
            { composer: h, changed: Int ->
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.C()
                } else {
                    CheckboxItem(
                        o2.i(androidx.compose.ui.f.a.c),
                        CheckState.NOT_CHECKED,
                        "This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla",
                        null,
                        NoOpAction,
                        null,
                        null,
                        composer,
                        25014,
                        104,
                    )
                }
            },
            false,
        )
        androidx.compose.runtime.internal.b.c(
            918073836,
            { composer: h, changed: Int ->
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.C()
                } else {
                    CheckboxItem(
                        o2.i(androidx.compose.ui.f.a.c),
                        CheckState.LOADING,
                        "This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla",
                        null,
                        NoOpCallback,
                        null,
                        null,
                        composer,
                        25014,
                        104,
                    )
                }
            },
            false,
        )
        androidx.compose.runtime.internal.b.c(
            -172629792,
            { composer: h, changed: Int ->
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.C()
                } else {
                    CheckboxItem(
                        o2.i(androidx.compose.ui.f.a.c),
                        CheckState.ERROR,
                        "This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla This is a very long text due to blablabla",
                        null,
                        NoOpClickHandler,
                        null,
                        null,
                        composer,
                        25014,
                        104,
                    )
                }
            },
            false,
        )
        // This is the only sample that passes a format argument: "this" fills the "%s". Its last
        // flags differ from the others for that reason. 96 is 104 without bit 8, the default bit
        // of the fourth argument. 28086 is 25014 plus 3072 set in that argument's bits.
        androidx.compose.runtime.internal.b.c(
            -2043283094,
            { composer: h, changed: Int ->
                if ((changed and 0xb) == 2 && composer.i()) {
                    composer.C()
                } else {
                    CheckboxItem(
                        o2.i(androidx.compose.ui.f.a.c),
                        CheckState.CHECKED,
                        "This is a very long text due to %s",
                        "this",
                        NoOpRunnable,
                        null,
                        null,
                        composer,
                        28086,
                        96,
                    )
                }
            },
            false,
        )
    }
}
