/*
 * A header row whose text may be null; itemCount gives the tablet header layout id.
 */
package com.brilario.library.specialties.viewadapter.model

import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

data class SpecialtyHeaderViewModel(
        val header: String?
) : ItemCountProvider {
    override val itemCount: Int
        get() = R.layout.item_specialty_tablet_header
}
