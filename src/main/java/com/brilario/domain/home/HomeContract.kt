/*
 * Contract exposing the home tiles as LiveData, navigation as SingleEventLiveData, a clear call
 * and a suspending refreshHome.
 */
package com.brilario.domain.home

import androidx.lifecycle.LiveData
import com.brilario.core.lifecycle.SingleEventLiveData
import com.brilario.domain.home.model.HomeTileModel

interface HomeContract {
    fun getState(): LiveData<List<HomeTileModel>>
    val navigation: SingleEventLiveData
    fun clear()
    suspend fun refreshHome()
}
