/*
 * One selectable specialty row; selected is a var so the adapter can toggle it in place.
 */
package com.brilario.profile.edit.specialty.model

data class EditSpecialtyViewModel(val uuid: String,
                                  val name: String,
                                  val hasSubSpecialties: Boolean,
                                  var selected: Boolean = false)
