/*
 * Re-declares Mapper's map from IN to OUT, and @UnsafeVariance silences the variance conflict with
 * Mapper's type parameters.
 */
package com.brilario.core

interface NotNullMapper<in IN, out OUT> : Mapper<@UnsafeVariance IN, @UnsafeVariance OUT> {
    override fun map(input: IN): OUT
}
