/*
 * Base for specialty rows whose identity rests on uuid, icon, name and total; subclasses only
 * supply the layout id.
 */
package com.brilario.library.specialties.viewadapter.model

import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

abstract class SpecialtyModel(val uuid: String, val icon: String, val name: String, val total: Int) :
    ItemCountProvider {
    /**
     * Because this is final, subclasses cannot bring fields such as isSelected into equality, and
     * a grid model and a list model with equal fields compare equal.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialtyModel) return false

        if (uuid != other.uuid) return false
        if (icon != other.icon) return false
        if (name != other.name) return false
        if (total != other.total) return false

        return true
    }

    final override fun hashCode(): Int {
        // The usual multiply-by-31 fold over the same four fields as equals, so equal models
        // always share a hash.
        var result = uuid.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + total
        return result
    }
}
