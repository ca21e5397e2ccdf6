package com.brilario.domain.user.invitations

/**
 * Runs only if the coroutine was cancelled; a null disposable makes this a no-op.
 */
class DisposeFetchOnError(private val useCase: FetchInvitationsUseCase): (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    useCase.disposable?.dispose()
  }
}
