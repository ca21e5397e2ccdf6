/*
 * Builds one of three objects selected by providerId. Id 0 builds an OkHttpClient with a token
 * authenticator, an HTTP cache and 30-second timeouts. Id 1 builds an OkHttpClient with the
 * authenticator, the cookie interceptor and 1-second timeouts, and any other id builds a
 * ResumeRepositoryImpl. The slots are reused across ids, so the type each provider must return
 * depends on the id. The secondary constructor puts a mapper provider in module and fixes the id
 * at 2. Every get() builds a fresh object from whatever the wrapped providers return.
 */
package com.brilario.data.api.di

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.TokenAuthenticator
import com.brilario.data.api.interceptor.AuthInterceptor
import com.brilario.data.api.interceptor.LocaleInterceptor
import com.brilario.data.api.interceptor.ReceiveCookiesInterceptor
import com.brilario.data.api.interceptor.UserAgentInterceptor
import com.brilario.data.resume.ResumeRepositoryImpl
import com.brilario.data.resume.model.mapper.LaunchModeMapper
import com.brilario.data.resume.model.mapper.ResumeEntityMapperProvider
import com.brilario.data.resume.model.mapper.ResumeLaunchModeHolder
import com.brilario.data.resume.model.mapper.ResumePhaseDataMapper
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.data.sharedpreferences.ResumePreferences
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * Callers of this primary constructor choose the id directly. For ids 0 and 1, module must be an
 * ApiModule, and what receiveCookiesProvider and cacheProvider supply differs between those two
 * ids.
 */
class AuthHttpClientProvider(
    private val module: Any,
    private val localeProvider: Provider<*>,
    private val sessionProvider: Provider<*>,
    private val authenticatorProvider: Provider<*>,
    private val receiveCookiesProvider: Provider<*>,
    private val cacheProvider: Provider<*>,
    private val providerId: Int
) : Provider<Any> {

    /**
     * Id 2 constructor. The five providers feed the repository's scheduler, DAO holder, phase
     * mapper, launch mode holder and preferences. The launch mode mapper comes from
     * ResumeEntityMapperProvider's singleton via module.
     */
    constructor(
        localeProvider: Provider<*>,
        sessionProvider: Provider<*>,
        authenticatorProvider: Provider<*>,
        receiveCookiesProvider: Provider<*>,
        cacheProvider: Provider<*>
    ) : this(
        ResumeEntityMapperProvider.InstanceHolder.INSTANCE,
        localeProvider,
        sessionProvider,
        authenticatorProvider,
        receiveCookiesProvider,
        cacheProvider,
        2
    )

    override fun get(): Any {
        return when (providerId) {
            0 -> {
                val apiModule = module as ApiModule
                val localeInterceptor = localeProvider.get() as LocaleInterceptor
                val sessionInterceptor = sessionProvider.get() as AuthInterceptor
                val authenticator = authenticatorProvider.get() as TokenAuthenticator
                // Under id 0, receiveCookiesProvider supplies the user agent interceptor, so this
                // client installs no cookie interceptor.
                val userAgentInterceptor = receiveCookiesProvider.get() as UserAgentInterceptor
                val cache = cacheProvider.get() as Cache
                val builder = OkHttpClient().newBuilder()
                // Order here is locale, auth, user agent, then logging if enabled.
                builder.addInterceptor(localeInterceptor)
                builder.addInterceptor(sessionInterceptor)
                builder.addInterceptor(userAgentInterceptor)
                // OkHttp calls the authenticator when a response demands authentication, such as a
                // 401, to get a retried request.
                builder.authenticator(authenticator)
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(30L, unit)
                builder.readTimeout(30L, unit)
                // Only id 0 attaches a Cache, so only this client can serve stored responses.
                builder.cache(cache)
                if (apiModule.loggingEnabled) {
                    val loggingInterceptor = ApiModule.createHttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                    builder.addInterceptor(loggingInterceptor)
                }
                builder.build()
            }
            1 -> {
                val apiModule = module as ApiModule
                val localeInterceptor = localeProvider.get() as LocaleInterceptor
                val sessionInterceptor = sessionProvider.get() as AuthInterceptor
                val authenticator = authenticatorProvider.get() as TokenAuthenticator
                val receiveCookiesInterceptor = receiveCookiesProvider.get() as ReceiveCookiesInterceptor
                // Under id 1, the user agent interceptor comes from cacheProvider, and no cache is
                // set on this client.
                val userAgentInterceptor = cacheProvider.get() as UserAgentInterceptor
                val builder = OkHttpClient().newBuilder()
                builder.addInterceptor(localeInterceptor)
                builder.addInterceptor(sessionInterceptor)
                builder.addInterceptor(receiveCookiesInterceptor)
                builder.addInterceptor(userAgentInterceptor)
                builder.authenticator(authenticator)
                val unit = TimeUnit.SECONDS
                // Connect and read each get 1 second here. A server that takes 2 seconds to answer
                // fails this client, while the id 0 client would wait up to 30.
                builder.connectTimeout(1L, unit)
                builder.readTimeout(1L, unit)
                if (apiModule.loggingEnabled) {
                    val loggingInterceptor = ApiModule.createHttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                    builder.addInterceptor(loggingInterceptor)
                }
                builder.build()
            }
            else -> {
                // The launch mode mapper is taken from module, which this branch treats as a
                // Provider, not an ApiModule.
                ResumeRepositoryImpl(
                    localeProvider.get() as SchedulerProvider,
                    sessionProvider.get() as ResumePhaseDaoHolder,
                    authenticatorProvider.get() as ResumePhaseDataMapper,
                    receiveCookiesProvider.get() as ResumeLaunchModeHolder,
                    cacheProvider.get() as ResumePreferences,
                    (module as Provider<*>).get() as LaunchModeMapper
                )
            }
        }
    }
}
