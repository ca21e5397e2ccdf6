/*
 * Combines two values with the wrapped function and casts the result by methodToCall: 0 to List, 1
 * and 3 to Pair, 2 to Triple, any other to StepMedia.
 */
package com.brilario.bff

import com.brilario.simulation.ui.stepvisuals.StepMedia
import io.reactivex.functions.BiFunction

class MappingBiFunction(val methodToCall: Int, val instance: Function2<Any, Any, Any>) : BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any): Any {
        when (methodToCall) {
            0 -> return instance.invoke(t1, t2) as List<*>
            1 -> return instance.invoke(t1, t2) as Pair<*, *>
            2 -> return instance.invoke(t1, t2) as Triple<*, *, *>
            3 -> return instance.invoke(t1, t2) as Pair<*, *>
        }
        return instance.invoke(t1, t2) as StepMedia
    }

}
