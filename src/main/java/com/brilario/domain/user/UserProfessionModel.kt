/*
 * Holds a profession's id, uuid and labels. UserModel.isProfileComplete treats an id of -1 with an
 * empty uuid as unset.
 */
package com.brilario.domain.user

data class UserProfessionModel(
    val id: Int = -1,
    val uuid: String = "",
    val name: String = "",
    val title: String = "",
    val iconUrl: String = "",
    val professionStatusLabel: String = "",
    val specialtyLabel: String = "",
    val subSpecialtiesLabel: String = ""
)
