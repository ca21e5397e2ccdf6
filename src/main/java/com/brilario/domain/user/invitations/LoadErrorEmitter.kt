package com.brilario.domain.user.invitations

import arrow.core.Either
import com.brilario.core.api.ApiErrorCode
import com.brilario.domain.video.model.InvitationModel
import kotlinx.coroutines.CancellableContinuation

class LoadErrorEmitter(private val continuation: CancellableContinuation<Either<ApiErrorCode, List<InvitationModel>>>,
                       private val useCase: LoadInvitationsUseCase
): (Throwable) -> Unit {
  /**
   * Every throwable collapses to ApiErrorCode.UNKNOWN, so its type and message never reach the
   * caller.
   */
  override fun invoke(error: Throwable) {
    continuation.resume(Either.Left(ApiErrorCode.UNKNOWN), onCancellation = DisposeLoadOnErrorCallback(useCase))
  }
}
