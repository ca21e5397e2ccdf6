package com.brilario.domain.user.invitations

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.video.model.InvitationModel
import kotlinx.coroutines.CancellableContinuation

class LoadListEmitter(private val continuation: CancellableContinuation<Either<ApiErrorCode, List<InvitationModel>>>,
                      private val useCase: LoadInvitationsUseCase
): (List<InvitationModel>) -> Unit {
  /**
   * An empty list still resumes as Right. If already cancelled, the list is dropped and the
   * subscription disposed.
   */
  override fun invoke(invitations: List<InvitationModel>) {
    continuation.resume(Either.Right(invitations), onCancellation = DisposeLoadOnError(useCase))
  }
}
