package com.brilario.domain.user.invitations

/**
 * Cancellation handler for the error path; a null disposable makes this a no-op.
 */
class DisposeFetchOnErrorCallback(private val useCase: FetchInvitationsUseCase): (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    useCase.disposable?.dispose()
  }
}
