/*
 * Holds the network configuration that the provider classes read: a logging switch, a base URL
 * value, Gson converters and the RxJava2 call adapter. Each value is built once when the module is
 * constructed. Every Retrofit built from one module instance therefore shares the same Gson and
 * factories.
 */
package com.brilario.data.api.di

import com.google.android.exoplayer2.analytics.HttpTimberLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.brilario.data.bff.BffDataResponseTypeAdapter
import com.brilario.data.bff.BffGravityResponseTypeAdapter
import com.brilario.data.bff.model.BffDataResponse
import com.brilario.data.bff.model.BffGravityResponse
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.welcome.welcome.WelcomeActivity
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiModule {
    val loggingEnabled = false
    val baseUrl = "https://live.example/"
    val welcomeActivityClass: Class<WelcomeActivity> = WelcomeActivity::class.java

    // The endpoint chosen in the preferences; baseUrl is its default when none was chosen
    fun provideBaseUrl(environmentPreferences: EnvironmentPreferences): String {
        // The returned string becomes Retrofit's base URL, which Retrofit requires to end in a
        // slash when it has path segments.
        return environmentPreferences.getCurrentEnvironment()
    }

    /**
     * Responses typed BffDataResponse or BffGravityResponse are parsed by the registered adapters;
     * all other types use Gson's reflective defaults.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(BffDataResponse::class.java, BffDataResponseTypeAdapter())
        .registerTypeAdapter(BffGravityResponse::class.java, BffGravityResponseTypeAdapter())
        .create()

    val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create(gson)
    /**
     * A separate Gson that writes null fields into output instead of omitting them. It carries
     * none of the custom type adapters registered above.
     */
    val nullsGsonConverterFactory: GsonConverterFactory = run {
        val nullsGson = GsonBuilder().serializeNulls().create()
        GsonConverterFactory.create(nullsGson)
    }
    val rxJavaCallAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    companion object {
        // Each call returns a new interceptor that writes through HttpTimberLogger. Callers set
        // its level themselves.
        fun createHttpLoggingInterceptor(): HttpLoggingInterceptor =
            HttpLoggingInterceptor(HttpTimberLogger(7))
    }
}
