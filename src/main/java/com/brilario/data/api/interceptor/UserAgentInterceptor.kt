/*
 * Adds a fixed User-Agent header, ExampleApp/7.12.0 (Android), which is built once for each
 * interceptor instance. Because the header is already set here, OkHttp does not add its default
 * User-Agent.
 */
package com.brilario.data.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

public class UserAgentInterceptor : Interceptor {
    val userAgent: String = "ExampleApp/%s (Android)".format("7.12.0")

    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val currentCall = realChain.request()
        val newRequest = currentCall.newBuilder().apply {
            addHeader("User-Agent", userAgent)
        }.build()
        return realChain.proceed(newRequest)
    }
}
