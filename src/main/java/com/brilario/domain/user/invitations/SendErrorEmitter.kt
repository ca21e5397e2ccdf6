package com.brilario.domain.user.invitations

import arrow.core.Either
import kotlinx.coroutines.CancellableContinuation

class SendErrorEmitter(private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
                       private val useCase: SendInvitationsUseCase
): (Throwable) -> Unit {
  /**
   * The throwable is delivered as Left rather than thrown. Resume at most once.
   */
  override fun invoke(p1: Throwable) {
    continuation.resume(Either.Left(p1), onCancellation = DisposeSendOnErrorCallback(useCase))
  }
}
