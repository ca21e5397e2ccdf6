/*
 * Wraps a lambda as a lifecycle Observer. Equality and hash code follow the wrapped lambda, so two
 * wrappers around the same callback compare equal.
 */
package com.brilario.video

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class VideoActivityObserver(private val callback: (Any) -> Unit) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        callback(value)
    }

    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter delegating to the same function.
        return other is Observer<*> && other is FunctionAdapter && callback == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = callback

    override fun hashCode(): Int = callback.hashCode()
}
