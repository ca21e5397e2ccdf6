/*
 * Builds a Retrofit instance for ids 0, 1 and 2, or an AssetCacheManager for any other id. Each
 * Retrofit branch reads its base URL from the environment preferences when get() runs and attaches
 * the module's RxJava2 call adapter. It also uses the OkHttpClient returned by
 * okHttpClientProvider. Id 2 alone adds a Gson converter. Which client each id receives depends on
 * the provider passed in at construction.
 */
package com.brilario.data.api.di

import com.brilario.data.asset.provider.AssetCacheManager
import com.brilario.data.asset.provider.AssetFileStore
import com.brilario.data.asset.source.cache.AssetCacheManager as CacheAssetDataSource
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import javax.inject.Provider

/**
 * For ids 0 to 2, module must be an ApiModule. For other ids, module is not read, and the two
 * providers supply the cache data source and the file store.
 */
class RetrofitProvider(
    private val module: Any,
    private val okHttpClientProvider: Provider<*>,
    private val endpointPrefsProvider: Provider<*>,
    private val providerId: Int
) : Provider<Any> {

    override fun get(): Any {
        return when (providerId) {
            // Ids 0 and 1 add no converter factory, so their services can only use body types
            // Retrofit converts itself, such as ResponseBody.
            0 -> {
                val apiModule = module as ApiModule
                val okHttpClient = okHttpClientProvider.get() as OkHttpClient
                val endpointSharedPreferencesManager = endpointPrefsProvider.get() as EnvironmentPreferences
                val builder = Retrofit.Builder()
                // The URL is read on each get(), so a change in the preferences only reaches
                // Retrofit instances built after it.
                builder.baseUrl(apiModule.provideBaseUrl(endpointSharedPreferencesManager))
                builder.addCallAdapterFactory(apiModule.rxJavaCallAdapterFactory)
                builder.client(okHttpClient)
                builder.build()
            }
            1 -> {
                val apiModule = module as ApiModule
                val okHttpClient = okHttpClientProvider.get() as OkHttpClient
                val endpointSharedPreferencesManager = endpointPrefsProvider.get() as EnvironmentPreferences
                val builder = Retrofit.Builder()
                builder.baseUrl(apiModule.provideBaseUrl(endpointSharedPreferencesManager))
                builder.addCallAdapterFactory(apiModule.rxJavaCallAdapterFactory)
                builder.client(okHttpClient)
                builder.build()
            }
            2 -> {
                val apiModule = module as ApiModule
                val okHttpClient = okHttpClientProvider.get() as OkHttpClient
                val endpointSharedPreferencesManager = endpointPrefsProvider.get() as EnvironmentPreferences
                val builder = Retrofit.Builder()
                builder.baseUrl(apiModule.provideBaseUrl(endpointSharedPreferencesManager))
                builder.addCallAdapterFactory(apiModule.rxJavaCallAdapterFactory)
                // Only this client serializes null fields
                builder.addConverterFactory(apiModule.nullsGsonConverterFactory)
                builder.client(okHttpClient)
                builder.build()
            }
            else -> {
                // In this branch, okHttpClientProvider and endpointPrefsProvider carry the cache
                // data source and the file store, not a client and preferences.
                AssetCacheManager(
                    okHttpClientProvider.get() as CacheAssetDataSource,
                    endpointPrefsProvider.get() as AssetFileStore
                )
            }
        }
    }
}
