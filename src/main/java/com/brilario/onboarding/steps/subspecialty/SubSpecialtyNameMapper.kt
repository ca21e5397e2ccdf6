/*
 * Maps a sub-specialty view model to its uuid, for use with map.
 */
package com.brilario.onboarding.steps.subspecialty

import com.brilario.onboarding.steps.subspecialty.model.SubspecialtyViewModel

object SubSpecialtyNameMapper : (SubspecialtyViewModel) -> String {
    override fun invoke(model: SubspecialtyViewModel) = model.uuid
}
