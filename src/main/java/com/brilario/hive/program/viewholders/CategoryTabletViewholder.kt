/*
 * Plain RecyclerView view holder for a tablet category row that adds nothing to the base class.
 */
package com.brilario.hive.program.viewholders

import android.support.v7.widget.RecyclerView
import android.view.View

class CategoryTabletViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
