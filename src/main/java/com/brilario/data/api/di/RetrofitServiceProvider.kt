/*
 * Turns a Retrofit from retrofitProvider into the API service interface chosen by providerId. For
 * id 2 it instead builds an OkHttp Cache from a Context. Each get() asks retrofitProvider again
 * and creates a new object.
 */
package com.brilario.data.api.di

import android.content.Context
import com.brilario.data.configuration.remote.ConfigurationSettingsApi
import com.brilario.data.hospitals.source.remote.HospitalRemoteSource
import com.brilario.data.library.source.remote.IProcedureAuthRequirementsAPIService
import com.brilario.data.oauth.OAuthApiService
import com.brilario.data.simulation.remote.ObjectiveQuestionsApi
import okhttp3.Cache
import retrofit2.Retrofit
import java.io.File
import javax.inject.Provider

class RetrofitServiceProvider(
    private val module: ApiModule,
    private val retrofitProvider: Provider<*>,
    private val providerId: Int
) : Provider<Any> {

    override fun get(): Any {
        // Any id other than 0 to 4, including negative ones, falls through to the procedure auth
        // requirements service.
        return when (providerId) {
            // Retrofit.create returns a proxy, and Retrofit parses each method's annotations when
            // that method is first used.
            0 -> (retrofitProvider.get() as Retrofit).create(ConfigurationSettingsApi::class.java)
            1 -> (retrofitProvider.get() as Retrofit).create(OAuthApiService::class.java)
            2 -> {
                // For id 2, retrofitProvider must return a Context rather than a Retrofit.
                val context = retrofitProvider.get() as Context
                val filesDir: File = context.filesDir
                // 2 MB HTTP cache in its own folder under the app's files directory
                Cache(File(filesDir, "http_cache"), 2097152L)
            }
            3 -> (retrofitProvider.get() as Retrofit).create(HospitalRemoteSource::class.java)
            4 -> (retrofitProvider.get() as Retrofit).create(ObjectiveQuestionsApi::class.java)
            else -> (retrofitProvider.get() as Retrofit).create(IProcedureAuthRequirementsAPIService::class.java)
        }
    }
}
