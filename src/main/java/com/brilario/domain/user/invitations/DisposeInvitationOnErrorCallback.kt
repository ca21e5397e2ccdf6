package com.brilario.domain.user.invitations

/**
 * Cancellation handler for the error path; a null disposable makes this a no-op.
 */
class DisposeInvitationOnErrorCallback(private val invitations: InvitationsUseCase): (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    invitations.disposable?.dispose()
  }
}
