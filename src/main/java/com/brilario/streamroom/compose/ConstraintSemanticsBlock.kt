/*
 * Adapts a semantics block to a plain function: each invocation passes the receiver and the stored
 * constraintSet to k0.a.
 */
package com.brilario.streamroom.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.h0
import androidx.constraintlayout.compose.k0

class ConstraintSemanticsBlock(val constraintSet: h0) : Function1<SemanticsPropertyReceiver, Unit> {

    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        k0.a(semantics, constraintSet)
    }
}
