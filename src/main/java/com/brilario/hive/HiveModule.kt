/*
 * Dagger module that supplies the hive component's dependencies. An instance carries the Retrofit
 * and application context passed from `HiveLauncher.launch`. Its companion's static providers bind
 * `SchedulerProviderImpl` to `ISchedulerProvider` and create the program and video API interfaces
 * from a Retrofit taken from the graph.
 */
package com.brilario.hive

import android.content.Context

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.program.source.remote.IProgramApiService
import com.brilario.data.video.source.remote.IVideoApiService

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class HiveModule(@JvmField val retrofit: Retrofit, val applicationContext: Context) {
    companion object {
        @Provides
        @JvmStatic
        fun providesSchedulerProvider(schedulerProvider: SchedulerProviderImpl):ISchedulerProvider {
            return schedulerProvider
        }
        @Provides
        @JvmStatic
        fun provideProgramApiService(retrofit: Retrofit):IProgramApiService{
            // `retrofit.create` returns a new proxy implementing the interface each time this
            // provider runs.
            return retrofit.create(IProgramApiService::class.java)
        }
        @Provides
        @JvmStatic
        fun provideVideoApiService(retrofit: Retrofit):IVideoApiService{
            return retrofit.create(IVideoApiService::class.java)
        }
    }
}
