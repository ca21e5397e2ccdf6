package com.brilario.core.binding

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

//Observer that delegates to a function and equals other adapters wrapping the same function
class ObserverFunctionAdapter<E>(private val function: (E) -> Unit) :
    Observer<E>, FunctionAdapter {
    override fun onChanged(value: E) {
        return function(value)
    }

    /**
     * Adapters wrapping the same function compare equal, so removing an observer with a new
     * adapter for that lambda still finds it.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return function == other.functionDelegate
        return false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * This matches equals, so equal adapters also hash the same.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
