/*
 * Builds this screen's object graph by hand and hands it to the UI. onCreate takes repositories
 * and schedulers from the app-level component and wraps them in use cases, mappers, a data source,
 * a client and a navigator. It passes all of them into one SageViewModelFactory. The viewModel
 * property is lazy, so the factory is read only when composition first touches viewModel.
 */
package com.brilario.home.ui.sage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.work.impl.utils.RefreshHomeUseCase
import androidx.lifecycle.GetHomeStateUseCase
import com.brilario.core.api.ApiClient
import com.brilario.core.compose.theme.AppTheme
import com.brilario.core.scheduler.SchedulerProviderImpl as SchedulerImpl
import com.brilario.core.utils.ResourceProvider
import com.brilario.data.dagger.DataComponent
import com.brilario.data.user.UserDataSource
import com.brilario.domain.library.usecase.GetLibraryCountUseCase
import com.brilario.domain.library.usecase.GetLibraryItemsUseCase
import com.brilario.domain.library.usecase.GetLibraryUseCase
import com.brilario.domain.user.UserFetcher as GetUserUseCase
import com.brilario.domain.video.usecase.GetVideoDetailUseCase
import com.brilario.domain.video.usecase.GetVideoListUseCase
import com.brilario.domain.video.usecase.VideoCleanupUseCase
import com.brilario.home.di.activity.ActivityComponent
import com.brilario.home.di.activity.ActivityModule
import com.brilario.home.ui.sage.mapper.DefaultMapper
import com.brilario.home.ui.sage.mapper.MapperHolder
import com.brilario.home.ui.sage.mapper.ModelMapper
import com.brilario.home.ui.sage.mapper.SubtitleMapper
import com.brilario.home.ui.sage.mapper.TitleMapper
import com.brilario.home.ui.sage.mapper.ViewStateMapper
import com.brilario.home.ui.sage.navigation.SageNavigator

class SageHomeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. Reading viewModel before that assignment throws
     * UninitializedPropertyAccessException, because the factory lambda below reads this field.
     */
    lateinit var viewModelFactory: SageViewModelFactory
    /**
     * ViewModelLazy creates nothing until first access. It then looks in the activity's
     * ViewModelStore and calls the factory only if no SageViewModel is stored there yet. After a
     * configuration change the retained instance is returned and the newly built factory goes
     * unused.
     */
    private val viewModel: SageViewModel by ViewModelLazy(
        SageViewModel::class,
        ViewModelStoreGetter(this),
        { viewModelFactory },
        CreationExtrasGetter(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityModule = ActivityModule(this)
        // The cast throws ClassCastException if the returned component is not a DataComponent.
        val appComponent = l0.appComponent(applicationContext) as DataComponent
        // Combines the activity module with the app component; the userRepository and
        // libraryUseCaseFactory calls below come from here rather than from appComponent.
        val activityComponent = ActivityComponent(activityModule, appComponent)
        val scheduler = SchedulerImpl()
        // Only the user use case gets this scheduler instance. The video list and detail use cases
        // each get their own SchedulerImpl, while cleanup and library use cases take
        // appComponent.scheduler().
        val user = GetUserUseCase(
            appComponent.userRepository(),
            scheduler
        )
        val refreshHome =
            RefreshHomeUseCase(appComponent.homeRepository())
        val getHomeState = GetHomeStateUseCase(appComponent.homeRepository())
        val mapperHolder = MapperHolder()
        mapperHolder.defaultMapper = DefaultMapper()
        val mapper = DefaultMapper()
        val sageDataSource = UserDataSource(activityComponent.userRepository())
        val client = ApiClient(appComponent.context())
        val list = GetVideoListUseCase(
            appComponent.videoRepository(),
            SchedulerImpl()
        )
        val detail = GetVideoDetailUseCase(
            appComponent.videoRepository(),
            SchedulerImpl()
        )
        val viewState = ViewStateMapper(ResourceProvider(activityModule.activity))
        val videoCleanup = VideoCleanupUseCase(
            appComponent.videoRepository(),
            appComponent.scheduler()
        )
        val library = GetLibraryUseCase(
            appComponent.libraryRepository(),
            appComponent.scheduler()
        )
        val navigator = SageNavigator(activityModule.activity)
        val modelMapper = ModelMapper()
        // TitleMapper and SubtitleMapper are referenced without construction, so they are single
        // shared instances.
        modelMapper.titleMapper = TitleMapper
        modelMapper.subtitleMapper = SubtitleMapper
        val libraryUseCase = activityComponent.libraryUseCaseFactory()
        val libraryItems = GetLibraryItemsUseCase(
            appComponent.libraryRepository()
        )
        val libraryCount = GetLibraryCountUseCase(
            appComponent.libraryRepository(),
            appComponent.scheduler()
        )
        // Must run before setContent, since composition reads viewModel and that invokes the
        // factory lambda.
        viewModelFactory = SageViewModelFactory(
            user,
            refreshHome,
            getHomeState,
            mapperHolder,
            mapper,
            sageDataSource,
            client,
            list,
            detail,
            viewState,
            videoCleanup,
            library,
            navigator,
            modelMapper,
            libraryUseCase,
            libraryItems,
            libraryCount,
        )
        // SageHomeScreen's first read of viewModel triggers the lazy creation.
        setContent {
            AppTheme {
                SageHomeScreen(viewModel = viewModel)
            }
        }
    }

    /**
     * Reads viewModelStore on each call rather than at construction, so the activity can be
     * captured during field initialisation, before onCreate.
     */
    private class ViewModelStoreGetter(
        private val activity: ComponentActivity,
    ) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore = activity.viewModelStore
    }

    /**
     * Same pattern for the default CreationExtras, read only when the ViewModel is created.
     */
    private class CreationExtrasGetter(
        private val activity: ComponentActivity,
    ) : () -> CreationExtras {
        override fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
    }
}
