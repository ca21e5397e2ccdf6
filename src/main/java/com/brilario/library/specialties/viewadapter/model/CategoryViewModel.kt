/*
 * Describes one category row with its icon, name, total and selection state; itemCount returns the
 * category row's layout id.
 */
package com.brilario.library.specialties.viewadapter.model

import androidx.annotation.DrawableRes
import com.brilario.R
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

data class CategoryViewModel(
        @DrawableRes val iconDrawableId: Int,
        val name: String,
        val total: Int,
        val isSelected: Boolean
) : ItemCountProvider {
    override val itemCount: Int = R.layout.item_category_list
}
