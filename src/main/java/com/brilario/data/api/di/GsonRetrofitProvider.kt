/*
 * Builds a Retrofit instance with the module's Gson converter, the injected OkHttpClient and a
 * base URL read from the environment preferences. The id picks the call adapter inside
 * createRetrofit, and get() delegates to it for every id.
 */
package com.brilario.data.api.di

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class GsonRetrofitProvider(
    val module: ApiModule,
    val provideOkHttpClientProvider: Provider<OkHttpClient>,
    val provideEndpointSharedPreferencesManagerProvider: Provider<EnvironmentPreferences>,
    val id: Int
) : Provider<Retrofit> {
    override fun get(): Retrofit = when (id) {
        0 -> createRetrofit()
        else -> createRetrofit()
    }

    /**
     * Id 0 adds the coroutine call adapter, so service methods can return Deferred, and any other
     * id uses the module's RxJava adapter. The base URL is read here, so a changed environment
     * affects only Retrofit instances built afterwards.
     */
    fun createRetrofit(): Retrofit = when (id) {
        0 -> {
            val okHttpClient = provideOkHttpClientProvider.get()
            val endpointSharedPreferencesManager = provideEndpointSharedPreferencesManagerProvider.get()
            Retrofit.Builder()
                .baseUrl(module.provideBaseUrl(endpointSharedPreferencesManager))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .addConverterFactory(module.gsonConverterFactory)
                .client(okHttpClient)
                .build()
        }
        else -> {
            val okHttpClient = provideOkHttpClientProvider.get()
            val endpointSharedPreferencesManager = provideEndpointSharedPreferencesManagerProvider.get()
            Retrofit.Builder()
                .baseUrl(module.provideBaseUrl(endpointSharedPreferencesManager))
                .addCallAdapterFactory(module.rxJavaCallAdapterFactory)
                .addConverterFactory(module.gsonConverterFactory)
                .client(okHttpClient)
                .build()
        }
    }
}
