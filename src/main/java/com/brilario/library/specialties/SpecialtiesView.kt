/*
 * The presenter drives this contract: isListMode picks the row shape, and showSpecialties receives
 * the built rows.
 */
package com.brilario.library.specialties

import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

interface SpecialtiesView {

    fun showSpecialties(data: ArrayList<ItemCountProvider>)

    val isListMode: Boolean
}
