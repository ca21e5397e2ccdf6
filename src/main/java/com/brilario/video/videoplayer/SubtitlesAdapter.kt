/*
 * Shows subtitle choices as rows, where each pair holds a label and whether that label is the
 * current choice; tapping a row passes its label to the listener.
 */
package com.brilario.video.videoplayer

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.showIf

internal class SubtitlesAdapter(
  val items: List<Pair<String, Boolean>>,
  val listener: (String) -> Unit
) : RecyclerView.Adapter<SubtitlesViewHolder>() {

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: SubtitlesViewHolder, position: Int) {
    val (subtitle, isSelected) = items[position]
    with(holder.binding) {
      container.setOnClickListener { listener(subtitle) }
      // Only the row whose label equals the localized off string is bold, which sets it apart from
      // the language names.
      text.setTypeface(null, if (subtitle == holder.offLabel) Typeface.BOLD else Typeface.NORMAL)
      text.text = subtitle
      // The check icon appears only on the row marked as selected.
      actionView.showIf(isSelected)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    SubtitlesViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.subtitles_item, parent, false)
    )
}
