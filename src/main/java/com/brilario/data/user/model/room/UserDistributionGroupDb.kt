/*
 * Holds one distribution group by name, which defaults to an empty string.
 */
package com.brilario.data.user.model.room

data class UserDistributionGroupDb(
    val name: String = "",
)
