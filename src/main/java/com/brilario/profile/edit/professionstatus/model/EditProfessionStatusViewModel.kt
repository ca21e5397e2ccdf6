/*
 * Option model whose selected flag is mutable. Equality and the hash cover id, name, uuid and
 * selected.
 */
package com.brilario.profile.edit.professionstatus.model

class EditProfessionStatusViewModel(val name: String,
                                    val id: Int,
                                    val uuid: String) {
    /**
     * Toggling this changes equals and hashCode, so an item is no longer equal to a copy taken
     * before the change.
     */
    var selected: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditProfessionStatusViewModel) return false
        return id == other.id &&
                name == other.name &&
                uuid == other.uuid &&
                selected == other.selected
    }

    /**
     * Folds in id, name and uuid, multiplying by 31 after each one; selected adds 1 or 0 at the
     * end.
     */
    override fun hashCode(): Int {
        var result = id * 31
        result = (result + name.hashCode()) * 31
        result = (result + uuid.hashCode()) * 31
        return result + if (selected) 1 else 0
    }

    override fun toString(): String =
        "EditProfessionStatusViewModel(id=$id, name=$name, uuid=$uuid, selected=$selected)"
}
