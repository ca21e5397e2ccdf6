/*
 * Callback interface that receives the new selected state as a Boolean on each change.
 */
package com.brilario.core.recyclerview.adapter.binder

interface SelectionChangeListener {
    fun onSelectionChanged(isSelected: Boolean)
}
