/*
 * Holds a row whose root view must itself be a TextView.
 */
package com.brilario.library.specialties.viewadapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

internal class TextCellViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        if (itemView == null) {
            throw NullPointerException("rootView")
        }
        // The cast result is discarded, so it only makes a non-TextView root throw
        // ClassCastException.
        itemView as TextView
    }
}
