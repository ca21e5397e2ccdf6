/*
 * A specialty row for the list layout that also carries a selection flag, which equality and
 * hashing ignore.
 */
package com.brilario.library.specialties.viewadapter.model

import com.brilario.R

class SpecialtyListModel(
        uuid: String, icon: String, name: String, total: Int, val isSelected: Boolean
) : SpecialtyModel(uuid, icon, name, total) {
    override val itemCount: Int
        get() = R.layout.item_specialty_list
}
