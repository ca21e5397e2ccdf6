/*
 * Fetches the current user and writes its accounts into the view model's state with copy, leaving
 * any other state fields unchanged.
 */
package com.brilario.profile.automaticshare.list

internal class LoadAccountListCoroutine(
    private val viewModel: AutomaticSharingViewModel
) {

    suspend fun start() {
        viewModel.currentUserProfileUseCase.fetchUser(false)
            .map { userModel ->
                viewModel.viewState.value = viewModel.viewState.value.copy(
                    accountList = userModel.accounts
                )
            }
    }
}
