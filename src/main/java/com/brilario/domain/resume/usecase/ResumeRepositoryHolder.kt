/*
 * Bundles a resume repository with a scheduler provider so both can be passed together.
 */
package com.brilario.domain.resume.usecase

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.domain.resume.UserResumeRepository

class ResumeRepositoryHolder(
        val resumeRepository: UserResumeRepository,
        val schedulerProvider: SchedulerProvider)
