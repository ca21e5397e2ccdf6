/*
 * A sealed optional type: Value wraps a present value, Empty marks absence, and isPresent tells
 * the two apart.
 */
package com.brilario.core

sealed class OptionalKt<out A> {
    abstract fun isPresent(): Boolean

    data class Value<out A>(val value: A) : OptionalKt<A>() {
        override fun isPresent() = true
    }

    class Empty<A> : OptionalKt<A>() {
        override fun isPresent() = false

        /**
         * Every Empty equals every other Empty, whatever its A, because the class check ignores
         * erased type arguments; hashCode agrees.
         */
        override fun equals(other: Any?): Boolean =
                when {
                    this === other -> true
                    javaClass != other?.javaClass -> false
                    else -> true
                }

        override fun hashCode(): Int = javaClass.hashCode()
    }
}
