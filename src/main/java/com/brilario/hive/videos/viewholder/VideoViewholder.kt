/*
 * Bare RecyclerView holder that keeps only the item view and adds nothing.
 */
package com.brilario.hive.videos.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class VideoViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
