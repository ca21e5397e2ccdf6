package com.brilario.core.lifecycle

/**
 * A generic class that holds a value with its asynchronous state.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error<out T>(val throwable: Throwable) : Result<T>()
    /**
     * Plain class, so instances compare by identity; test it with is, not ==.
     */
    class Loading<out T> : Result<T>()
}
