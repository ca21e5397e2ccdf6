/*
 * Holds five composable lambdas, each built once through b.c with a fixed integer key and false,
 * so every read of a field returns the same instance. Four of them render a FeedbackComposables
 * part with a fill modifier and do-nothing handlers. The fifth renders the contact-support label.
 */
package com.brilario.feedback

import androidx.compose.foundation.layout.j2
import androidx.compose.foundation.layout.o2
import androidx.compose.material.b7
import androidx.compose.runtime.h
import androidx.compose.runtime.internal.a
import androidx.compose.runtime.internal.b
import androidx.compose.ui.f
import androidx.compose.ui.text.font.b0

@Suppress("FunctionName", "unused")
object FeedbackComposableSingletons {
    /**
     * This lambda takes a j2 receiver as well as the composer. Its skip test therefore masks
     * changed with 0x51 and expects 16, where the other four mask with 0xb and expect 2.
     */
    internal val contactSupportButtonLambda: a = b.c(-697694805, { buttonScope: j2, composer: h, changed: Int ->
        if (changed and 0x51 == 16 && composer.i()) {
            composer.C()
        } else {
            // The label text comes from the contact_support string resource, with size n0(12),
            // weight b0.D and alignment h(3); its colour is the g() value of what composer.J(q.a)
            // returns.
            b7.e(
                androidx.activity.u.F(com.brilario.R.string.contact_support, composer),
                o2.r(f.a.c, null, 3),
                (composer.J(androidx.compose.material.q.a) as androidx.compose.material.p).g(),
                com.google.android.gms.common.wrappers.a.n0(12),
                null,
                b0.D,
                null,
                com.google.android.gms.common.wrappers.a.n0(0),
                null,
                androidx.compose.ui.text.style.h(3),
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                12782640,
                0,
                64848
            )
        }
    }, false)
    internal val submitButtonLambda: a = b.c(
        -1409234480,
        { composer: h, changed: Int ->
            if (changed and 0xb == 2 && composer.i()) {
                composer.C()
            } else {
                // NoOpAction stands in for the click handler, so pressing this button runs
                // nothing.
                FeedbackComposables.SubmitButton(
                    modifier = o2.i(f.a.c),
                    onClick = NoOpAction,
                    composer = composer,
                    then = 54
                )
            }
        },
        false
    )
    internal val descriptionLambda: a = b.c(
        -187886507,
        { composer: h, changed: Int ->
            if (changed and 0xb == 2 && composer.i()) {
                composer.C()
            } else {
                // Header and description take only a modifier and pass 6, where the button and top
                // bar, which also take a handler, pass 54.
                FeedbackComposables.FeedbackDescription(
                    modifier = o2.i(f.a.c),
                    composer = composer,
                    then = 6
                )
            }
        },
        false
    )
    internal val topBarLambda: a = b.c(
        292306322,
        { composer: h, changed: Int ->
            if (changed and 0xb == 2 && composer.i()) {
                composer.C()
            } else {
                // NoOpCallback's invoke is empty, so a back press on this top bar does nothing.
                FeedbackComposables.FeedbackTopBar(
                    modifier = o2.i(f.a.c),
                    backPressed = NoOpCallback,
                    composer = composer,
                    then = 54
                )
            }
        },
        false
    )
    internal val headerLambda: a = b.c(
        2064940358,
        { composer: h, changed: Int ->
            if (changed and 0xb == 2 && composer.i()) {
                composer.C()
            } else {
                FeedbackComposables.FeedbackHeader(
                    modifier = o2.i(f.a.c),
                    composer = composer,
                    then = 6
                )
            }
        },
        false
    )
}
