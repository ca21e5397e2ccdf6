/*
 * Holds a user's id, email, first and last name, all required.
 */
package com.brilario.data.user.model.room

data class UserPersonalDataDb(
    val userId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
)
