/*
 * Checks each HTTP response passing through the OkHttp chain; on the unauthorized code it deletes
 * the stored user and restarts the app from the current foreground activity, yet still returns the
 * response.
 */
package com.brilario.data.api.responsehandling

import com.brilario.analytics.Foreground
import com.brilario.data.user.IUserRepository
import com.brilario.utils.restartApp

import dagger.Lazy

import okhttp3.Interceptor
import okhttp3.Response

class SessionInterceptor(private val lazyUserRepository: Lazy<IUserRepository>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val originalResponse = chain.proceed(originalRequest)

        if (originalResponse.code == ApiResponseCode.UNAUTHORIZED.code) {
            // The repository is resolved lazily, on the first unauthorized response.
            lazyUserRepository.get().deleteUser()

            restartApp(Foreground.get().currentActivity)
        }
        return originalResponse
    }

}
