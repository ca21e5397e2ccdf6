/*
 * Gives activity-level code access to objects of the data graph.
 */
package com.brilario.home.di.activity

import androidx.appcompat.app.AppCompatActivity
import com.brilario.data.dagger.DataComponent
import com.brilario.domain.library.usecase.GetLibraryUseCase

class ActivityModule(val activity: AppCompatActivity)

/** The Sage home's activity graph, over the app's data graph. */
class ActivityComponent(val activityModule: ActivityModule, private val appComponent: DataComponent) {
    fun userRepository() = appComponent.userRepository()

    /**
     * Builds a new use case from the repository and scheduler on each call, with nothing cached.
     */
    fun libraryUseCaseFactory() = GetLibraryUseCase(appComponent.libraryRepository(), appComponent.scheduler())
}
