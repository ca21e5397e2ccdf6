package com.brilario.domain.user.invitations

import arrow.core.Either
import com.brilario.domain.user.AcceptedInvitationModel
import kotlinx.coroutines.CancellableContinuation

class InvitationErrorEmitter(private val continuation: CancellableContinuation<Either<Throwable, AcceptedInvitationModel>>,
                             private val invitations: InvitationsUseCase
): (Throwable) -> Unit {
  /**
   * The throwable is delivered as Left rather than thrown, so the caller sees failure as a value.
   */
  override fun invoke(error: Throwable) {
    continuation.resume(Either.Left(error), onCancellation = DisposeInvitationOnErrorCallback(invitations))
  }
}
