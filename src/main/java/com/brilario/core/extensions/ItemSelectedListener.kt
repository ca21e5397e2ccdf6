/*
 * Forwards spinner-style item selection to a callback with the parent and position only, dropping
 * view and id.
 */
package com.brilario.core.extensions

import android.view.View
import android.widget.AdapterView

internal class ItemSelectedListener(private val itemSelectedCallback: (AdapterView<*>?, Int) -> Unit): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        itemSelectedCallback(parent, position)
    }

    /**
     * Clearing the selection triggers no callback.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
