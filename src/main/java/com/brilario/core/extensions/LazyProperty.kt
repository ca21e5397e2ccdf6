package com.brilario.core.extensions

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate whose value is computed by [initializer] on the first read,
 * unless a value has been set before.
 */
internal class LazyProperty<in R, T>(private val initializer: (R, KProperty<*>) -> T) : ReadWriteProperty<R, T> {
    /**
     * A private sentinel marks "not computed", so a stored null is never recomputed.
     */
    private object Uninitialized
    private var value: Any? = Uninitialized

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        if (value == Uninitialized) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(
        thisRef: R,
        property: KProperty<*>,
        value: T
    ) {
        // A value set before the first read means initializer never runs.
        this.value = value
    }
}
