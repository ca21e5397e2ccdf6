/*
 * Only keeps the LaunchModeMapper it receives and declares no members.
 */
package com.brilario.data.resume.model.mapper

class ResumeLaunchModeHolder(private val launchModeMapper: LaunchModeMapper)
