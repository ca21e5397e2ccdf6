package com.brilario.home.ui.sage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.GetHomeStateUseCase
import androidx.lifecycle.viewModelScope
import androidx.work.impl.utils.RefreshHomeUseCase
import com.brilario.core.api.ApiClient
import com.brilario.data.user.UserDataSource
import com.brilario.domain.home.model.HomeTileType
import com.brilario.domain.library.model.LibraryItemType
import com.brilario.domain.library.model.ProcedureHeaderModel
import com.brilario.domain.library.usecase.GetLibraryCountUseCase
import com.brilario.domain.library.usecase.GetLibraryItemsUseCase
import com.brilario.domain.library.usecase.GetLibraryUseCase
import com.brilario.domain.user.UserFetcher
import com.brilario.domain.video.usecase.GetVideoDetailUseCase
import com.brilario.domain.video.usecase.GetVideoListUseCase
import com.brilario.domain.video.usecase.VideoCleanupUseCase
import com.brilario.home.ui.sage.mapper.DefaultMapper
import com.brilario.home.ui.sage.mapper.MapperHolder
import com.brilario.home.ui.sage.mapper.ModelMapper
import com.brilario.home.ui.sage.mapper.SageViewState
import com.brilario.home.ui.sage.mapper.ViewStateMapper
import com.brilario.home.ui.sage.navigation.SageNavigator
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * Loads the signed-in user (from the server), downloads the user's library and reads its items and size, and
 * refreshes the home, whose video tiles it reads as the home's videos, all into [state]. A tapped video's detail is
 * read into [state]; the navigator opens a video or a library item. The video requests still running are disposed
 * when the view model is cleared.
 */
class SageViewModel(
    private val user: UserFetcher,
    private val refreshHome: RefreshHomeUseCase,
    private val getHomeState: GetHomeStateUseCase,
    private val mapperHolder: MapperHolder,
    private val mapper: DefaultMapper,
    private val sageDataSource: UserDataSource,
    private val client: ApiClient,
    private val list: GetVideoListUseCase,
    private val detail: GetVideoDetailUseCase,
    private val viewStateMapper: ViewStateMapper,
    private val videoCleanup: VideoCleanupUseCase,
    private val library: GetLibraryUseCase,
    private val navigator: SageNavigator,
    private val modelMapper: ModelMapper,
    private val libraryUseCase: GetLibraryUseCase,
    private val libraryItems: GetLibraryItemsUseCase,
    private val libraryCount: GetLibraryCountUseCase,
) : ViewModel() {
    val state = MutableStateFlow(SageViewState())
    private var listRequest: Disposable? = null

    init {
        viewModelScope.launch {
            user.fetchUser(true).onRight { signedIn ->
                // A failed download leaves the library as stored.
                library.execute(signedIn).onErrorComplete().await()
                val items = withContext(Dispatchers.IO) { libraryItems.execute() }
                val greeting = viewStateMapper.map(signedIn, libraryCount.execute().await())
                state.update { it.copy(title = greeting.title, subtitle = greeting.subtitle, libraryItems = items) }
            }
        }
        viewModelScope.launch { refreshHome.homeRepository.refreshHome() }
        viewModelScope.launch {
            getHomeState.homeRepository.getState().asFlow()
                .map { tiles -> tiles.filter { it.tileType == HomeTileType.VIDEO }.mapNotNull { it.uuid } }
                .distinctUntilChanged()
                .collect { uuids ->
                    listRequest?.dispose()
                    videoCleanup.add(list.execute(uuids).subscribe({ videos -> state.update { it.copy(videos = videos) } }, { }).also { listRequest = it })
                }
        }
    }

    /** Reads the video's detail into [state], which shows it. */
    fun openVideo(uuid: String) {
        videoCleanup.add(detail.execute(uuid).subscribe({ video -> state.update { it.copy(detail = uuid to video) } }, { }))
    }

    fun watch(uuid: String) = navigator.openVideo(uuid)

    /** A video of the library opens its detail here; any other item its overview. */
    fun openLibraryItem(item: ProcedureHeaderModel) =
        if (item.itemType == LibraryItemType.VIDEO) openVideo(item.uuid) else navigator.openProcedure(item.uuid)

    override fun onCleared() = videoCleanup.execute()
}

/** Holds the Sage home's dependencies; builds its view model on demand. */
class SageViewModelFactory(
    val user: UserFetcher, val refreshHome: RefreshHomeUseCase, val getHomeState: GetHomeStateUseCase, val mapperHolder: MapperHolder, val mapper: DefaultMapper,
    val sageDataSource: UserDataSource, val client: ApiClient, val list: GetVideoListUseCase,
    val detail: GetVideoDetailUseCase, val viewState: ViewStateMapper, val videoCleanup: VideoCleanupUseCase,
    val library: GetLibraryUseCase, val navigator: SageNavigator, val modelMapper: ModelMapper,
    val libraryUseCase: GetLibraryUseCase, val libraryItems: GetLibraryItemsUseCase, val libraryCount: GetLibraryCountUseCase,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SageViewModel(
        user, refreshHome, getHomeState, mapperHolder, mapper, sageDataSource, client, list, detail, viewState, videoCleanup,
        library, navigator, modelMapper, libraryUseCase, libraryItems, libraryCount,
    ) as T
}
