/*
 * Declares the display operations that whatever drives the tablet categories screen calls,
 * covering channel details, the category list, errors and a loading state, with no return values.
 */
package com.brilario.hive.program_tablet.categories

import com.brilario.hive.program.model.CategoryViewModel

interface ICategoriesTabletView {

    fun setChannelTitle(title: String?)

    fun setChannelDescription(description: String?)

    fun setNumberOfCategories(numberOfChannels: Int)

    fun setCategories (categoryViewModels: List<CategoryViewModel>)

    fun showError(throwable: Throwable)

    fun showChannelHeader()

    fun hideLoading()

    fun showLoading()

}
