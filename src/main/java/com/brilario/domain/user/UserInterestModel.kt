/*
 * Pairs an interest id with its name; neither field has a default.
 */
package com.brilario.domain.user

data class UserInterestModel(
    val id: String,
    val name: String
)
