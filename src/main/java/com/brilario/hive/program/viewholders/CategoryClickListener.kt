/*
 * Turns a click on a category row into a callback call with that category's uuid, its title and
 * the info string given at construction.
 */
package com.brilario.hive.program.viewholders

import android.view.View

import com.brilario.hive.program.model.CategoryViewModel

class CategoryClickListener(private val info: String,
                            private val categoryViewModel: CategoryViewModel,
                            private val onClick: (String, String, String) -> Unit): View.OnClickListener {
    /**
     * The view argument is not read, so a null view still fires the callback.
     */
    override fun onClick(view: View?) {
        onClick.invoke(categoryViewModel.uuid, categoryViewModel.title, info)
    }
}
