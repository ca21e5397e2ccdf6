/*
 * Declares a class with no members; ResumePhaseDataMapper receives an instance through its
 * constructor.
 */
package com.brilario.data.resume.model.mapper

class ResumePhaseModeMapper {
}
