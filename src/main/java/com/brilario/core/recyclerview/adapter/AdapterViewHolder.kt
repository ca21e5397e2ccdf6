/*
 * Open base view holder that wraps one item view for RecyclerView adapters.
 */
package com.brilario.core.recyclerview.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class AdapterViewHolder(view: View) : RecyclerView.ViewHolder(view)
