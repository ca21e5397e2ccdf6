/*
 * Adds an Accept-Language header with the device's primary locale as a BCP 47 tag, such as en-US.
 */
package com.brilario.data.api.interceptor

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

public class LocaleInterceptor(val context: Context) : Interceptor {

    @Suppress("DEPRECATION")
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val currentCall = realChain.request()
        val newRequest = currentCall.newBuilder().apply {
            val language = when {
                // From API 24 the first entry of the locale list is used, and older releases fall
                // back to the deprecated single locale.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ->
                    context.resources.configuration.locales[0].toLanguageTag()
                else -> context.resources.configuration.locale.toLanguageTag()
            }
            addHeader("Accept-Language", language)
        }.build()
        return realChain.proceed(newRequest)
    }
}
