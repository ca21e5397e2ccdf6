/*
 * Builds one of two objects, chosen by the id that its constructors fix. Id 0 assembles an
 * OkHttpClient from four interceptor providers and the ApiModule. Id 1 assembles a
 * DbToDomainMappers from five mapper providers. The private constructor stores the id and five
 * slots, and each public constructor fills some slots with singleton holders. As a result, the
 * same field yields an interceptor under id 0 and a mapper under id 1. Every get() call pulls
 * values from the wrapped providers and builds a new object; nothing is kept between calls.
 */
package com.brilario.data.api.di

import com.brilario.data.api.interceptor.ApiInterceptorProvider
import com.brilario.data.api.interceptor.AuthInterceptor
import com.brilario.data.api.interceptor.LocaleInterceptor
import com.brilario.data.api.interceptor.ReceiveCookiesInterceptor
import com.brilario.data.api.interceptor.UserAgentInterceptor
import com.brilario.data.library.model.room.mapper.AssetObjectDbToDomainMapper
import com.brilario.data.library.model.room.mapper.ChannelDbToDomainMapper
import com.brilario.data.library.model.room.mapper.DbToDomainMappers
import com.brilario.data.library.model.room.mapper.DeviceDbToDomainMapper
import com.brilario.data.library.model.room.mapper.OverviewDbToDomainMapper
import com.brilario.data.library.model.room.mapper.PhaseDbToDomainMapper
import com.brilario.data.library.model.room.mapper.PhaseMapperFactory
import com.brilario.data.library.model.room.mapper.ProcedureMapperFactory
import com.brilario.data.library.model.room.mapper.RoomMapperFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The field names describe the id 0 layout. Under id 1, localeProvider, sessionProvider,
 * receiveCookiesProvider and userAgentProvider return mappers, and module is itself a Provider.
 */
class ApiHttpClientProvider private constructor(
    private val providerId: Int,
    private val localeProvider: Provider<*>,
    private val sessionProvider: Provider<*>,
    private val receiveCookiesProvider: Provider<*>,
    private val userAgentProvider: Provider<*>,
    private val module: Any
) : Provider<Any> {

    /**
     * Id 0 constructor. The user agent interceptor comes from ApiInterceptorProvider's shared
     * holder rather than from a parameter. module must be the ApiModule that get() casts back.
     */
    constructor(
        module: ApiModule,
        localeProvider: Provider<*>,
        sessionProvider: Provider<*>,
        receiveCookiesProvider: Provider<*>
    ) : this(
        0,
        localeProvider,
        sessionProvider,
        receiveCookiesProvider,
        ApiInterceptorProvider.ApiInterceptorHolder.instance,
        module
    )

    /**
     * Id 1 constructor. Three mapper slots are filled from factory singleton holders, and
     * sessionProvider supplies the channel mapper. module must be a Provider whose get() returns a
     * PhaseDbToDomainMapper.
     */
    constructor(
        sessionProvider: Provider<*>,
        module: Provider<*>
    ) : this(
        1,
        RoomMapperFactory.InstanceHolder.INSTANCE,
        sessionProvider,
        ProcedureMapperFactory.InstanceHolder.INSTANCE,
        PhaseMapperFactory.InstanceHolder.INSTANCE,
        module
    )

    override fun get(): Any {
        // Only the two public constructors set the id, to 0 or 1. Any value other than 0 takes the
        // mapper branch.
        return when (providerId) {
            0 -> {
                val apiModule = module as ApiModule
                val localeInterceptor = localeProvider.get() as LocaleInterceptor
                val sessionInterceptor = sessionProvider.get() as AuthInterceptor
                val receiveCookiesInterceptor = receiveCookiesProvider.get() as ReceiveCookiesInterceptor
                val userAgentInterceptor = userAgentProvider.get() as UserAgentInterceptor
                // Interceptors run in the order they are added: locale, auth, received cookies,
                // then user agent. The logging interceptor goes last when enabled, so it sees the
                // headers the others have set.
                val builder = OkHttpClient().newBuilder()
                builder.addInterceptor(localeInterceptor)
                builder.addInterceptor(sessionInterceptor)
                builder.addInterceptor(receiveCookiesInterceptor)
                builder.addInterceptor(userAgentInterceptor)
                val unit = TimeUnit.SECONDS
                // Connect and read timeouts are both 30 seconds. Write and call timeouts keep
                // OkHttp's defaults.
                builder.connectTimeout(30L, unit)
                builder.readTimeout(30L, unit)
                // As ApiModule declares it, loggingEnabled is false, so this block does not run.
                if (apiModule.loggingEnabled) {
                    val loggingInterceptor = ApiModule.createHttpLoggingInterceptor()
                    // HEADERS level logs request and response lines with their headers, but not
                    // bodies.
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
                    builder.addInterceptor(loggingInterceptor)
                }
                builder.build()
            }
            else -> {
                // The phase mapper is read through module, which this branch treats as a Provider
                // rather than an ApiModule. A provider that returns a different type than its cast
                // expects throws ClassCastException here.
                DbToDomainMappers(
                    localeProvider.get() as AssetObjectDbToDomainMapper,
                    sessionProvider.get() as ChannelDbToDomainMapper,
                    receiveCookiesProvider.get() as DeviceDbToDomainMapper,
                    userAgentProvider.get() as OverviewDbToDomainMapper,
                    (module as Provider<*>).get() as PhaseDbToDomainMapper
                )
            }
        }
    }
}
