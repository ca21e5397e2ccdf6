/*
 * Holds one member's display fields and sharing state, with data-class equality, copy and
 * destructuring.
 */
package com.brilario.video.sharing.model

import com.brilario.domain.sharing.Role

data class SharedWithMemberModel(
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val profilePicture: String,
    val role: Role,
    val isActionLoading: Boolean,
    val isAutomaticallyShared: Boolean,
    val isExternal: Boolean,
)
