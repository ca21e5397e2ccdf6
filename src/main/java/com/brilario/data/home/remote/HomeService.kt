/*
 * Retrofit interface with one call returning a deferred response for the home screen tiles, fixed
 * at limit=1000.
 */
package com.brilario.data.home.remote

import com.brilario.data.home.remote.model.HomeTileResultResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET

interface HomeService {

    @GET("/bff/apps/user/homescreen?limit=1000")
    fun fetchHomeTiles(): Deferred<Response<HomeTileResultResponse>>
}
