/*
 * Common base that lets the adapter bind either row type through one bind call after a single
 * cast.
 */
package com.brilario.profile.edit.profession.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.profile.edit.profession.model.ProfessionViewModel

abstract class ProfessionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(professionViewModel: ProfessionViewModel)
}
