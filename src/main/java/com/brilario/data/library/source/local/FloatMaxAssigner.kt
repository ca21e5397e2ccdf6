/*
 * Writes the larger of two numbers, as floats, into the phase's bestUserScore; a null or
 * non-Number argument throws on the cast.
 */
package com.brilario.data.library.source.local

import com.brilario.data.library.model.room.procedure.Phase
import kotlin.math.max

class FloatMaxAssigner(private val phase: Phase) : (Any, Any) -> Unit {

    override fun invoke(
        old: Any,
        new: Any
    ) {
        phase.bestUserScore = max((old as Number).toFloat(), (new as Number).toFloat())
    }
}
