/*
 * Defines a single callback that reports which position the user selected.
 */
package com.brilario.profile.edit

interface OnSelectionListener {
    fun onSelected(position: Int)
}
