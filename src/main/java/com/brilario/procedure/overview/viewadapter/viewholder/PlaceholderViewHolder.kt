/*
 * Holds a bare row view with no binding, model or subscriptions.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
