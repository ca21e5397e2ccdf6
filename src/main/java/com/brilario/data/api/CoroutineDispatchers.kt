package com.brilario.data.api

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app launches work on, passed in so that callers do not name
 * Dispatchers directly. main and mainDispatcher are the same dispatcher, as are io and the IO pool.
 */
open class CoroutineDispatchers {
    open val mainDispatcher: CoroutineDispatcher get() = Dispatchers.Main
    open val defaultDispatcher: CoroutineDispatcher get() = Dispatchers.Default
    open val main: CoroutineDispatcher get() = mainDispatcher
    open val io: CoroutineDispatcher get() = Dispatchers.IO
}
