/*
 * Row holder for the hospital list that keeps the inflated row view and an optional click listener
 * for binding.
 */
package com.brilario.profile.hospitals

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

class HospitalViewHolder(val view: View, parent: ViewGroup, val listener: HospitalClickListener?) : RecyclerView.ViewHolder(view) {
}
