package com.brilario.data.resume.model.room

/**
 * Only holds a ResumePhaseDao and has no members that use it.
 */
class ResumePhaseDaoHolder(private val dao: ResumePhaseDao)
