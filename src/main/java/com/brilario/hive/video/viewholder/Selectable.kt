/*
 * Toggles an item view's selected state; both methods have default bodies.
 */
package com.brilario.hive.video.viewholder

import android.view.View

interface Selectable {

    fun select(itemView: View) { itemView.isSelected = true }
    fun unselect(itemView: View) { itemView.isSelected = false }

}
