/*
 * Holds the resume repository and scheduler provider that the cleanup, send and mark-completed
 * steps reach into.
 */
package com.brilario.resume

import com.brilario.core.scheduler.ISchedulerProvider
import com.brilario.data.resume.IUserResumeRepository

class PushResumeDataUseCase(
        val userResumeRepository: IUserResumeRepository,
        val schedulerProvider: ISchedulerProvider
)
