/*
 * Runs one of three view actions for the presenter, chosen by caseIndex. Case 0 stops the refresh
 * indicator, case 1 shows a dialog with the cached user's names, and any other value shows the
 * cached picture URL or the error state.
 */
package com.brilario.profile

class ProfileViewRunnable(private val presenter: ProfilePresenter, private val caseIndex: kotlin.Int) : com.brilario.domain.user.Action {

  override fun invoke() {
    when(caseIndex) {
      0 -> {
      presenter.view?.onRetry()
    }
      1 -> {
      val user = presenter.userRepository.getCachedUser()
      presenter.view?.showDialog(user?.firstName ?: "", user?.lastName ?: "")
    }
      else -> {
      val user = presenter.userRepository.getCachedUser()
      val profilePictureUrl = user?.profilePictureUrl
      // A null user or an empty URL gives the error state. Otherwise the user is known to be
      // non-null, so user!! cannot fail.
      if (profilePictureUrl.isNullOrEmpty()) {
        presenter.view?.showErrorState()
      } else {
        presenter.view?.showMessage(profilePictureUrl, user!!.userId)
      }
    }
    }
  }
}
