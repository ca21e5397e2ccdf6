/*
 * One sub-specialty row; selected is mutable and is toggled in place by taps.
 */
package com.brilario.profile.edit.subspecialty.model

data class SubSpecialtyViewModel(val uuid: String, val name: String, var selected: Boolean = false) {

    override fun toString() = "EditSubSpecialtyViewModel(uuid=$uuid, name=$name, selected=$selected)"
}
