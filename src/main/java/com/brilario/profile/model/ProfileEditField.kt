/*
 * Names five profile attributes as distinct editable-field constants.
 */
package com.brilario.profile.model

enum class ProfileEditField {
    EDIT_NAME,
    EDIT_PROFESSION,
    EDIT_PROFESSION_STATUS,
    EDIT_SPECIALTY,
    EDIT_SUBSPECIALTIES
}
