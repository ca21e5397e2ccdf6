package com.brilario.core.extensions

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads an activity property from its intent's extras with [reader], once, on the first read;
 * later reads give the same value.
 */
class BundleExtraDelegate<T>(
    private val reader: (Activity, KProperty<*>) -> T
) : ReadOnlyProperty<Activity, T> {
    private val lazyValue = LazyProperty<Activity, T>(reader)

    override fun getValue(thisRef: Activity, property: KProperty<*>): T = lazyValue.getValue(thisRef, property)
}
