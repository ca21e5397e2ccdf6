package com.brilario.domain.user.invitations

/**
 * Runs only if the coroutine was cancelled; a null disposable makes this a no-op.
 */
class DisposeInvitationOnError(private val invitations: InvitationsUseCase): (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    invitations.disposable?.dispose()
  }
}
