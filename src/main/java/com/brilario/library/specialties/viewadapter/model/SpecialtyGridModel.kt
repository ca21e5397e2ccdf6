/*
 * A specialty shown in the grid, which differs from its parent only in the layout id it returns.
 */
package com.brilario.library.specialties.viewadapter.model

import com.brilario.R

class SpecialtyGridModel(uuid: String, icon: String, name: String, total: Int) : SpecialtyModel(uuid, icon, name, total) {
    override val itemCount: Int
        get() = R.layout.item_specialty_gridview
}
