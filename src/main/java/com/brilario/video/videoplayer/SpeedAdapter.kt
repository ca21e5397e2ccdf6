/*
 * Shows playback speed names as (name, selected) pairs, with a check mark on the selected one, and
 * reports the tapped name through onItemSelected. Each holder supplies the localized 1x and
 * normal-speed labels. The row whose name equals the 1x label gets the normal-speed word added and
 * bold text.
 */
package com.brilario.video.videoplayer

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.setVisible

class SpeedAdapter(
    private val items: List<Pair<String, Boolean>>,
    private val onItemSelected: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.speed_item, parent, false)
        return SpeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val speedHolder = holder as SpeedViewHolder
        val item = items[position]
        val speed1xLabel = speedHolder.speed1xLabel

        var name = item.first

        // The normal speed gets an extra description and a bold label
        if (name == speed1xLabel) {
            // The shown text becomes the 1x label, a space, the normal-speed label and a trailing
            // space, so it no longer equals the 1x label itself.
            name = "$speed1xLabel ${speedHolder.normalSpeedLabel} "
        }

        with(speedHolder.binding) {
            (labelView as ConstraintLayout).setOnClickListener { onItemSelected(item.first) }

            descriptionView.apply {
                setTypeface(null, if (item.first == speed1xLabel) Typeface.BOLD else Typeface.NORMAL)
                text = name
            }

            (checkView as ImageView).setVisible(item.second)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
