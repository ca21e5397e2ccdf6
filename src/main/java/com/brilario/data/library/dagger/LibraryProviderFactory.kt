package com.brilario.data.library.dagger

import androidx.activity.u
import com.google.firebase.b
import com.brilario.data.api.ApiService
import com.brilario.data.library.LibraryRepositoryImpl
import com.brilario.data.resume.model.room.ResumePhaseDao
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.data.user.model.gson.mapper.UserMapperImpl
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.simulation.di.SimulationArgs
import com.brilario.video.analytics.VideoProgressTracker
import com.brilario.video.di.ActivityModule
import javax.inject.Provider

/**
 * Dagger provider that builds a dependency from [module] and [provider], chosen by [providerIndex].
 */

class LibraryProviderFactory(
  private val module: Any,
  private val provider: Provider<*>,
  private val providerIndex: Int,
) : Provider<Any?> {

  override fun get(): Any? {
    // Each branch casts module and the provider's value. A type mismatch throws
    // ClassCastException. Indexes 0 and 2 return the provider's value unchanged.
    return when (providerIndex) {
      0 -> {
        module as b
        val libraryRepository = provider.get() as LibraryRepositoryImpl
        libraryRepository
      }

      1 -> {
        module as u
        val dao = provider.get() as ResumePhaseDao
        ResumePhaseDaoHolder(dao)
      }

      2 -> {
        module as b
        val mapper = provider.get() as UserMapperImpl
        mapper
      }

      3 -> {
        module as SimulationArgs
        val apiService = provider.get() as ApiService
        val dataSource = apiService.procedureObjectiveApi()
        dagger.internal.Preconditions.checkNotNullFromProvides(dataSource)
        dataSource
      }

      else -> {
        module as ActivityModule
        val schedulerProvider = provider.get() as SchedulerProvider
        VideoProgressTracker(schedulerProvider)
      }
    }
  }

}
