/*
 * Renders ContactSupportLink with the stored onClick, using the captured changed value with bit
 * 0x1 set.
 */
package com.brilario.feedback

import androidx.compose.runtime.h

internal class RetryButtonLambda(private val onClick: () -> Unit, private val `$changed`: Int) : (h, Int) -> Unit {
    override fun invoke(composer: h, changed: Int) {
        ContactSupportLink(onClick = onClick, composer = composer, then = androidx.activity.r.L0(`$changed` or 0x1))
    }
}
