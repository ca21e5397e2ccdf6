/*
 * Wraps a scenario header row's view and adds no fields or logic of its own.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import android.view.View

class ScenarioHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
