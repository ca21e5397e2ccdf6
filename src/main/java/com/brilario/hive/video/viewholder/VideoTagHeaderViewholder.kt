/*
 * Holds a header row in a RecyclerView with no extra behaviour.
 */
package com.brilario.hive.video.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View

class VideoTagHeaderViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
