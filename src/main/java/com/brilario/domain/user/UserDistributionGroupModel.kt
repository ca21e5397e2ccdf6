/*
 * Wraps one distribution group name, which defaults to empty; UserModel joins these names.
 */
package com.brilario.domain.user

data class UserDistributionGroupModel(
    val name: String = ""
)
