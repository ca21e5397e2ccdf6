package com.brilario.home.ui.sage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.f0
import androidx.lifecycle.viewModelScope
import androidx.work.impl.utils.m
import com.brilario.core.api.ApiClient
import com.brilario.data.user.UserDataSource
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/** Loads the signed-in user (from the server) and the library's size into [state]. */
class SageViewModel(
    private val user: UserFetcher,
    private val libraryCount: GetLibraryCountUseCase,
    private val viewStateMapper: ViewStateMapper,
) : ViewModel() {
    val state = MutableStateFlow(SageViewState())

    init {
        viewModelScope.launch {
            user.fetchUser(true).onRight { state.value = viewStateMapper.map(it, libraryCount.execute().await()) }
        }
    }
}

/** Holds the Sage home's dependencies; builds its view model on demand. */
class SageViewModelFactory(
    val user: UserFetcher, val work: m, val handler: f0, val mapperHolder: MapperHolder, val mapper: DefaultMapper,
    val sageDataSource: UserDataSource, val client: ApiClient, val list: GetVideoListUseCase,
    val detail: GetVideoDetailUseCase, val viewState: ViewStateMapper, val videoCleanup: VideoCleanupUseCase,
    val library: GetLibraryUseCase, val navigator: SageNavigator, val modelMapper: ModelMapper,
    val libraryUseCase: GetLibraryUseCase, val libraryItems: GetLibraryItemsUseCase, val libraryCount: GetLibraryCountUseCase,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SageViewModel(user, libraryCount, viewState) as T
}
