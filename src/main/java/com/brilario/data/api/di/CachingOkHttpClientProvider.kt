/*
 * Builds a new OkHttpClient on each get() from injected interceptors, a token authenticator and an
 * HTTP cache. Application interceptors run in the order added: locale, session, user agent, then
 * the optional header logger, so the logger sees every header the others set. The cache-control
 * interceptor is added at network level, so it rewrites server responses before the Cache stores
 * them. Each dependency comes from its Provider on every call, so whether clients share instances
 * depends on how those providers are scoped.
 */
package com.brilario.data.api.di

import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import com.brilario.data.api.TokenAuthenticator
import com.brilario.data.api.interceptor.ApiInterceptorProvider
import com.brilario.data.api.interceptor.AuthInterceptor
import com.brilario.data.api.interceptor.CacheControlInterceptor
import com.brilario.data.api.interceptor.InterceptorProvider
import com.brilario.data.api.interceptor.LocaleInterceptor
import com.brilario.data.api.interceptor.UserAgentInterceptor

class CachingOkHttpClientProvider(
    val module: ApiModule,
    val localeInterceptorProvider: Provider<LocaleInterceptor>,
    val sessionInterceptorProvider: Provider<AuthInterceptor>,
    val authenticatorProvider: Provider<TokenAuthenticator>,
    val cacheProvider: Provider<Cache>,
) : Provider<OkHttpClient> {
    /**
     * Both holder instances are cast without a runtime check because of generic erasure, so they
     * must yield the named interceptor types.
     */
    @Suppress("UNCHECKED_CAST")
    val userAgentInterceptorProvider: Provider<UserAgentInterceptor> =
        ApiInterceptorProvider.ApiInterceptorHolder.instance as Provider<UserAgentInterceptor>
    @Suppress("UNCHECKED_CAST")
    val cacheControlInterceptorProvider: Provider<CacheControlInterceptor> =
        InterceptorProvider.InterceptorHolder.instance as Provider<CacheControlInterceptor>

    override fun get(): OkHttpClient {
        val localeInterceptor = localeInterceptorProvider.get()
        val sessionInterceptor = sessionInterceptorProvider.get()
        val authenticator = authenticatorProvider.get()
        val userAgentInterceptor = userAgentInterceptorProvider.get()
        val cacheControlInterceptor = cacheControlInterceptorProvider.get()
        val cache = cacheProvider.get()

        return OkHttpClient().newBuilder().apply {
            addInterceptor(localeInterceptor)
            addInterceptor(sessionInterceptor)
            addInterceptor(userAgentInterceptor)
            // As a network interceptor it sees only responses that reach the network, not ones
            // served from the cache.
            addNetworkInterceptor(cacheControlInterceptor)
            authenticator(authenticator)
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            cache(cache)
            if (module.loggingEnabled) {
                addInterceptor(ApiModule.createHttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.HEADERS
                })
            }
        }.build()
    }
}
