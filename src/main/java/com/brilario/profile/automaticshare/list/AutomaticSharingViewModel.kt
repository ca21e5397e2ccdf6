package com.brilario.profile.automaticshare.list

import androidx.lifecycle.ViewModel
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.user.UserFetcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class AutomaticSharingViewModel(
    internal val currentUserProfileUseCase: UserFetcher,
    internal val dispatcherProvider: CoroutineDispatchers
) : ViewModel() {

    /**
     * Starts empty, so the pager has zero pages until the accounts arrive.
     */
    val viewState = MutableStateFlow(
        AutomaticSharingViewState(
            accountList = emptyList()
        )
    )

    /**
     * Pager positions to move to; the activity scrolls its pager to each one it collects.
     */
    val tabSelection = MutableSharedFlow<Int>()

    /**
     * Puts the current user's accounts into viewState, one pager page per account.
     */
    suspend fun loadAccountList() = LoadAccountListCoroutine(this).start()
}
