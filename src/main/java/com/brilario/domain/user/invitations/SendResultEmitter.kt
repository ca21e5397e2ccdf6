package com.brilario.domain.user.invitations

import arrow.core.Either
import kotlinx.coroutines.CancellableContinuation

class SendResultEmitter(private val continuation: CancellableContinuation<Either<Throwable, Unit>>,
                        private val useCase: SendInvitationsUseCase
): (Unit) -> Unit {
  /**
   * Success carries no data, so the result is always Right(Unit). Resume at most once.
   */
  override fun invoke(result: Unit) {
    continuation.resume(Either.Right(Unit), onCancellation = DisposeSendOnError(useCase))
  }
}
