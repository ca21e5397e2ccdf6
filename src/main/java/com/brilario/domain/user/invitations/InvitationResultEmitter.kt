package com.brilario.domain.user.invitations

import arrow.core.Either
import com.brilario.domain.user.AcceptedInvitationModel
import kotlinx.coroutines.CancellableContinuation

class InvitationResultEmitter(private val continuation: CancellableContinuation<Either<Throwable, AcceptedInvitationModel>>,
                              private val invitations: InvitationsUseCase
): (AcceptedInvitationModel) -> Unit {
  /**
   * Must run at most once, since a second resume throws. If the coroutine was already cancelled,
   * the model is dropped and the subscription disposed.
   */
  override fun invoke(invitation: AcceptedInvitationModel) {
    continuation.resume(Either.Right(invitation), onCancellation = DisposeInvitationOnError(invitations))
  }
}
