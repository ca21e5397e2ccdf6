/*
 * Rewrites the Cache-Control header of every network response to max-age=60, whatever the server
 * sent, so the OkHttp cache treats responses as fresh for one minute. The request passes through
 * unchanged.
 */
package com.brilario.data.api.interceptor

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cacheControl = CacheControl.Builder().apply {
            maxAge(1, TimeUnit.MINUTES)
        }.build()

        val realChain = chain as RealInterceptorChain
        return realChain.proceed(realChain.request())
            .newBuilder().apply {
                header("Cache-Control", cacheControl.toString())
            }.build()
    }
}
