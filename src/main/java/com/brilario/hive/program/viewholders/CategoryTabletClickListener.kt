/*
 * Passes a click on a tablet category row to the callback as the category's uuid, its title and
 * the info string.
 */
package com.brilario.hive.program.viewholders

import android.view.View

import com.brilario.hive.program.model.CategoryViewModel

class CategoryTabletClickListener(private val info: String,
                                  private val viewholder: CategoryTabletViewholder,
                                  private val categoryViewModel: CategoryViewModel,
                                  private val onClick: (String, String, String) -> Unit,
                                  private val selectedCategory: String)  : View.OnClickListener {
    /**
     * The view argument is not read; every click passes the same three values, fixed when the
     * listener was built.
     */
    override fun onClick(view: View?) {
        onClick.invoke(categoryViewModel.uuid, categoryViewModel.title, info)
    }
}
