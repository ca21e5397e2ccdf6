/*
 * Row holder for procedure items that only holds the inflated item view.
 */
package com.brilario.hive.procedures.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class ProcedureViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
