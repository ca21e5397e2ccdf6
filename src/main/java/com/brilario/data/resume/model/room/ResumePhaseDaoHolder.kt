package com.brilario.data.resume.model.room

/**
 * Only holds a ResumePhaseDao and has no members that use it; SwitchRunnable, RunnableAdapter and
 * ResumeRepositoryImpl reach the DAO through it.
 */
class ResumePhaseDaoHolder(val dao: ResumePhaseDao)
