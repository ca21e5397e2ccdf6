/*
 * Display operations that a program screen implements: loading state, category list, errors,
 * toolbar and channel titles, category count, and navigation to procedures.
 */
package com.brilario.hive.program

import com.brilario.hive.program.model.CategoryViewModel

interface IMyProgramView {

    fun showLoading()

    fun hideLoading()

    fun setCategories(list: List<CategoryViewModel>)

    fun showError(throwable: Throwable)

    fun setToolbarTitle(title: String)

    fun setNumberOfCategories(numberOfCategories: Int)

    fun setChannelTitle(channelTitle: String)

    fun goToProcedures(viewModelId: String, viewModelTitle: String)

}
