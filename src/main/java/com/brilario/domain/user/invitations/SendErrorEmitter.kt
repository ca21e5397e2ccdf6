package com.brilario.domain.user.invitations

import arrow.core.Either
import kotlinx.coroutines.CancellableContinuation

class SendErrorEmitter(private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
                       private val useCase: SendInvitationsUseCase
): (Throwable) -> Unit {
  /**
   * The throwable is delivered as Left rather than thrown. Resume at most once.
   */
  override fun invoke(error: Throwable) {
    continuation.resume(Either.Left(error), onCancellation = DisposeSendOnErrorCallback(useCase))
  }
}
