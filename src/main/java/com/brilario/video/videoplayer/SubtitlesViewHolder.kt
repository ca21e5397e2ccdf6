/*
 * Holds one subtitle row: it builds a ButtonRowBinding by hand from the root, check icon and text
 * views, and caches the localized off label the adapter uses to bold that row.
 */
package com.brilario.video.videoplayer

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.databinding.ButtonRowBinding

internal class SubtitlesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  companion object {
    const val NO_SELECTION_INDEX = 0
  }

  val binding: ButtonRowBinding
  val offLabel: String

  init {
    // Binds the row views, failing fast when the layout lacks one of them.
    val root = itemView as ConstraintLayout
    // findChildViewById returns null when the ID is absent, and the error message names the
    // missing resource.
    val subtitlesCheck = ViewBindings.findChildViewById(itemView, R.id.subtitles_check) as ImageView?
      ?: throw NullPointerException(
        "Missing required view with ID: " + itemView.resources.getResourceName(R.id.subtitles_check)
      )
    val subtitlesText = ViewBindings.findChildViewById(itemView, R.id.subtitles_text) as TextView?
      ?: throw NullPointerException(
        "Missing required view with ID: " + itemView.resources.getResourceName(R.id.subtitles_text)
      )
    binding = ButtonRowBinding(root, subtitlesCheck, subtitlesText)
    // The label is read once per holder rather than once per bind.
    offLabel = itemView.context.getString(R.string.off)
  }
}
