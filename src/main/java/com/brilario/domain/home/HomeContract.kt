package com.brilario.domain.home

import androidx.lifecycle.x
import com.brilario.core.lifecycle.SingleEventLiveData

interface HomeContract {
    val state: x<*>
    val navigation: SingleEventLiveData<*>
    fun clear()
    /**
     * Suspends, so callers need a coroutine scope to refresh.
     */
    suspend fun refreshHome()
}
