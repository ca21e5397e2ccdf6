/*
 * Describes one phase of a procedure, tied back to it by procedureId. Identity fields are
 * read-only, while download state, best score, viewed and learned flags, MCQ entries and phase
 * info texts are vars that can change in place.
 */
package com.brilario.data.library.model.room.procedure

import com.brilario.data.library.model.room.AssetDbModel

data class Phase(
    val uuid: String = "",
    val icon: AssetDbModel = AssetDbModel(),
    val name: String = "",
    var downloadState: Int = 0,
    val deepLink: String = "",
    var bestUserScore: Float = 0f,
    var isViewed: Boolean = false,
    var isLearnCompleted: Boolean = false,
    val isHasTest: Boolean = false,
    var mcq: List<String> = emptyList(),
    var phaseInfoTest: String = "",
    var phaseInfo: String = "",
    val procedureId: String = ""
)
