/*
 * Reads the ProcedureProgressModel stored under PARAM_PROGRESS_MODEL in a fragment's arguments,
 * using a property-delegate getter signature.
 */
package com.brilario.cpd.progress

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

internal fun readProgressModelArgument(thisRef: Fragment, property: KProperty<*>): ProcedureProgressModel {
    val key = "PARAM_PROGRESS_MODEL"
    val value = thisRef.arguments?.get(key)
    if (value != null && value !is ProcedureProgressModel) {
        throw ClassCastException("Property for $key has different class type")
    }
    // A missing argument reaches this cast as null and fails with a NullPointerException.
    return value as ProcedureProgressModel
}
