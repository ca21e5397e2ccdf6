/*
 * Builds a Retrofit instance with the module's RxJava call adapter and Gson converter, the
 * injected OkHttpClient and a base URL read from the environment preferences. The id chooses a
 * branch in both get() and createRetrofit, but every branch builds the same configuration, so ids
 * 0, 1 and any other value give equivalent Retrofit instances.
 */
package com.brilario.data.api.di

import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.brilario.data.sharedpreferences.EnvironmentPreferences

class SecondaryRetrofitProvider(
    val module: ApiModule,
    val okHttpClientProvider: Provider<OkHttpClient>,
    val sharedPreferencesProvider: Provider<EnvironmentPreferences>,
    val id: Int
) : Provider<Retrofit> {
    override fun get(): Retrofit = when (id) {
        0 -> createRetrofit()
        1 -> createRetrofit()
        else -> createRetrofit()
    }

    fun createRetrofit(): Retrofit = when (id) {
        0 -> {
            val okHttpClient = okHttpClientProvider.get()
            val endpointSharedPreferencesManager = sharedPreferencesProvider.get()

            with(Retrofit.Builder()) {
                // The base URL is resolved each time a Retrofit is built, so a changed environment
                // applies only to instances created afterwards. Retrofit rejects a base URL whose
                // path does not end in a slash.
                module.provideBaseUrl(endpointSharedPreferencesManager).also {
                    baseUrl(it)
                }
                addCallAdapterFactory(module.rxJavaCallAdapterFactory)
                addConverterFactory(module.gsonConverterFactory)
                client(okHttpClient)
                // build() is the last expression of with, so the built Retrofit becomes the value
                // of the branch.
                build()
            }
        }
        1 -> {
            val okHttpClient = okHttpClientProvider.get()
            val endpointSharedPreferencesManager = sharedPreferencesProvider.get()

            with(Retrofit.Builder()) {
                module.provideBaseUrl(endpointSharedPreferencesManager).also {
                    baseUrl(it)
                }
                addCallAdapterFactory(module.rxJavaCallAdapterFactory)
                addConverterFactory(module.gsonConverterFactory)
                client(okHttpClient)
                build()
            }
        }
        else -> {
            val okHttpClient = okHttpClientProvider.get()
            val endpointSharedPreferencesManager = sharedPreferencesProvider.get()

            with(Retrofit.Builder()) {
                module.provideBaseUrl(endpointSharedPreferencesManager).also {
                    baseUrl(it)
                }
                addCallAdapterFactory(module.rxJavaCallAdapterFactory)
                addConverterFactory(module.gsonConverterFactory)
                client(okHttpClient)
                build()
            }
        }
    }
}
