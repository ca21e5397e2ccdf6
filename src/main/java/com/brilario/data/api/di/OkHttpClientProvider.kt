/*
 * Builds a new OkHttpClient on each get() with locale, session, cookie, user agent and heartbeat
 * interceptors plus a token authenticator, and with no cache. Application interceptors run in the
 * order added, so a request gets its Accept-Language, Authorization and User-Agent headers before
 * the heartbeat check. Responses then pass back through the cookie interceptor on the way out.
 */
package com.brilario.data.api.di

import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import com.brilario.data.api.TokenAuthenticator
import com.brilario.data.api.interceptor.ApiInterceptorProvider
import com.brilario.data.api.interceptor.AuthInterceptor
import com.brilario.data.api.interceptor.HeartbeatInterceptor
import com.brilario.data.api.interceptor.LocaleInterceptor
import com.brilario.data.api.interceptor.ReceiveCookiesInterceptor
import com.brilario.data.api.interceptor.UserAgentInterceptor

class OkHttpClientProvider(
    val module: ApiModule,
    val localeInterceptorProvider: Provider<LocaleInterceptor>,
    val sessionInterceptorProvider: Provider<AuthInterceptor>,
    val authenticatorProvider: Provider<TokenAuthenticator>,
    val receiveCookiesInterceptorProvider: Provider<ReceiveCookiesInterceptor>,
    val heartbeatInterceptorProvider: Provider<HeartbeatInterceptor>,
) : Provider<OkHttpClient> {
    @Suppress("UNCHECKED_CAST")
    val userAgentInterceptorProvider: Provider<UserAgentInterceptor> =
        ApiInterceptorProvider.ApiInterceptorHolder.instance as Provider<UserAgentInterceptor>

    override fun get(): OkHttpClient {
        val localeInterceptor = localeInterceptorProvider.get()
        val sessionInterceptor = sessionInterceptorProvider.get()
        val authenticator = authenticatorProvider.get()
        val receiveCookiesInterceptor = receiveCookiesInterceptorProvider.get()
        val userAgentInterceptor = userAgentInterceptorProvider.get()
        val heartbeatInterceptor = heartbeatInterceptorProvider.get()

        return OkHttpClient().newBuilder().apply {
            addInterceptor(localeInterceptor)
            addInterceptor(sessionInterceptor)
            addInterceptor(receiveCookiesInterceptor)
            addInterceptor(userAgentInterceptor)
            // Added after the others, the heartbeat runs innermost among them. When it returns a
            // failed heartbeat response instead of proceeding, the cookie interceptor still reads
            // that response's Set-Cookie headers.
            addInterceptor(heartbeatInterceptor)
            authenticator(authenticator)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            // The logger is added last, so it sees the fully decorated request, but it logs
            // nothing when the heartbeat interceptor returns without proceeding.
            if (module.loggingEnabled) {
                addInterceptor(ApiModule.createHttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.HEADERS
                })
            }
        }.build()
    }
}
