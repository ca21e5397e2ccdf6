/*
 * Fills a RecyclerView with one header row followed by one row per video tag, and picks a header,
 * note or objective view holder from each tag's level. Position 0 is always the header, so the tag
 * at index i sits at adapter position i + 1, and every tag lookup subtracts one. A full bind sets
 * the text, the selection, the expand state and the click listeners. A partial bind driven by a
 * Payloads value only expands, collapses, selects or unselects a row that is already bound. The
 * adapter tracks a single expanded position and reads the externally set `selected`, and it
 * schedules calculateBottomPadding once, on the first bind of the last tag row.
 */
package com.brilario.hive.video

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brilario.hive.R
import com.brilario.core.extensions.getDrawableCompat
import com.brilario.core.extensions.getIntResource
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.doOnPreDrawOnce
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.hive.video.model.VideoTagViewModel
import com.brilario.hive.video.model.VideoTagViewModel.ExpandableState
import com.brilario.hive.video.model.VideoViewModel
import com.brilario.hive.video.viewholder.Expandable
import com.brilario.hive.video.viewholder.Selectable
import com.brilario.hive.video.viewholder.HeaderOverviewClickListener
import com.brilario.hive.video.viewholder.VideoTagHeaderViewholder
import com.brilario.hive.video.viewholder.NoteDetermineExpandable
import com.brilario.hive.video.viewholder.NoteTagClickListener
import com.brilario.hive.video.viewholder.NoteReadMoreClickListener
import com.brilario.hive.video.viewholder.VideoTagNoteViewholder
import com.brilario.hive.video.viewholder.ObjectiveTagClickListener
import com.brilario.hive.video.viewholder.VideoTagObjectiveViewholder
import kotlinx.android.synthetic.main.item_video_tag_header.view.*
import kotlinx.android.synthetic.main.item_video_tag_note.view.*
import kotlinx.android.synthetic.main.item_video_tag_objective.view.content as objectiveContent
import kotlinx.android.synthetic.main.item_video_tag_objective.view.timestamp as objectiveTimestamp

class VideoTagAdapter(private val calculateBottomPadding: () -> Unit,
                      private val tagClickListener: (VideoTagViewModel) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    /**
     * Sent as notifyItemChanged payloads so the payload overload of onBindViewHolder changes only
     * the affected visual state instead of rebinding the whole row.
     */
    enum class Payloads {
      EXPAND, CONTRACT, SELECT, UNSELECT
    }
  }

  init {
    // Because getItemId returns the position, each stable id equals the row's current position.
    setHasStableIds(true)
  }

  /**
   * Once set to true it is never reset here, so the bottom padding callback is scheduled at most
   * once for the adapter's lifetime.
   */
  private var calculatedBottomPadding: Boolean = false
  var header = VideoViewModel()
  var tags: MutableList<VideoTagViewModel> = arrayListOf()
  /**
   * Holds an adapter position that includes the header offset, and -1 matches no row; isSelected
   * compares against it directly.
   */
  var selected: Int = -1

  /**
   * Tracks the item that is currently expanded so we can collapse it
   */
  private var expanded = -1

  override fun getItemCount(): Int {
    // The extra one is the header row, so an empty tag list still shows one item.
    return tags.size + 1
  }

  override fun getItemViewType(position: Int): Int {
    return if (position == 0) {
      0
    } else {
      // Matching is case-insensitive, so "key_step" maps to type 1, and any level other than NOTE,
      // KEY_STEP or OBJECTIVE maps to -1.
      when (tags[position - 1].tagLevel.uppercase()) {
        "NOTE", "KEY_STEP" -> 1
        "OBJECTIVE"        -> 2
        else               -> -1
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      0    -> VideoTagHeaderViewholder(parent.inflate(R.layout.item_video_tag_header))
      1    -> VideoTagNoteViewholder(parent.inflate(R.layout.hive_item_video_tag_note),
                                     this::onReadMoreClicked,
                                     tagClickListener)
      else -> VideoTagObjectiveViewholder(parent.inflate(R.layout.hive_item_video_tag_objective), tagClickListener)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
    // With no payload, RecyclerView's base implementation delegates to the two-argument overload,
    // which does the full bind.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads)
    } else {
      // Only the first payload in the list is applied to the row.
      val payload = payloads[0]
      if (payload == Payloads.EXPAND) {
        if (holder is Expandable) {
          // The header holder is neither Expandable nor Selectable, so payloads sent to position 0
          // have no effect.
          holder.expand(tags[position - 1].totalLines, holder.itemView)
        }
      } else if (payload == Payloads.CONTRACT) {
        if (holder is Expandable) {
          holder.collapse(holder.itemView)
        }
      } else if (payload == Payloads.SELECT) {
        if (holder is Selectable) {
          holder.select(holder.itemView)
        }
      } else if (payload == Payloads.UNSELECT) {
        if (holder is Selectable) {
          holder.unselect(holder.itemView)
        }
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val isHeader = holder is VideoTagHeaderViewholder
    when {
      isHeader                         -> {
        holder as VideoTagHeaderViewholder
        val header = header
        val itemView = holder.itemView
        itemView.videoTitle.text = header.title
        itemView.videoAuthorName.text = header.uploader
        itemView.videoOverview.setOnClickListener(HeaderOverviewClickListener(itemView, header))
      }

      holder is VideoTagNoteViewholder -> {
        holder as VideoTagNoteViewholder
        val model = tags[position - 1]
        // Compared against the position recorded by onReadMoreClicked, so a full rebind shows the
        // same expanded state that the payload produced.
        val isExpanded = expanded == position
        val selected = isSelected(position)
        val itemView = holder.itemView
        // The collapsed line limit comes from an integer resource and is also handed to
        // NoteDetermineExpandable.
        val maxLines = itemView.context.getIntResource(R.integer.item_video_tag_max_lines)
        itemView.content.text = model.content

        when (model.expandableState) {
          ExpandableState.NOT_DETERMINED -> {
            // First pass set max lines to large number so layout runs
            itemView.content.maxLines = Integer.MAX_VALUE
            // Second pass runs before the next draw
            itemView.content.doOnPreDrawOnce(NoteDetermineExpandable(itemView, model, maxLines))
          }
          ExpandableState.EXPANDABLE     -> {
            // Show expand option only while collapsed
            itemView.readMore.visibility = if (isExpanded) View.GONE else View.VISIBLE
            // Expand or contract to correct number of lines
            itemView.content.maxLines = if (isExpanded) model.totalLines else maxLines
          }
          ExpandableState.NOT_EXPANDABLE -> {
            // Hide expand option
            itemView.readMore.visibility = View.GONE
            // Show all lines
            itemView.content.maxLines = model.totalLines
          }
        }

        itemView.isSelected = selected
        itemView.timestamp.text = TimeFormatUtils.formatDuration(model.playbackTimestamp.toLong())
        // Both listeners capture isExpanded and selected as they were at this bind, so they see
        // later changes only after the row is bound again.
        itemView.readMore.setOnClickListener(NoteReadMoreClickListener(holder, model, isExpanded, selected))
        itemView.setOnClickListener(NoteTagClickListener(holder, model, isExpanded, selected))

        val type = model.type
        if (type == null) {
          itemView.type.visibility = View.GONE
        } else {
          itemView.type.visibility = View.VISIBLE
          // For example, "safety_check" becomes "Safety check", because capitalize uppercases only
          // the first character.
          itemView.type.text = type.replace("_", " ").capitalize()
          // criticalTypes is checked against the uppercased type, and a match gets the red
          // background instead of the teal one.
          val drawable = if (VideoTagNoteViewholder.criticalTypes.contains(type.uppercase())) {
            itemView.type.context.getDrawableCompat(R.drawable.video_overview_type_red)
          } else {
            itemView.type.context.getDrawableCompat(R.drawable.video_overview_type_teal)
          }
          itemView.type.background = drawable
        }
      }

      holder is VideoTagObjectiveViewholder
                                       -> {
        holder as VideoTagObjectiveViewholder
        val model = tags[position - 1]
        val selected = isSelected(position)
        val itemView = holder.itemView
        itemView.isSelected = selected
        // Trimmed here, unlike note content, so surrounding whitespace does not show in objective
        // rows.
        itemView.objectiveContent.text = model.content.trim()
        itemView.objectiveTimestamp.text = TimeFormatUtils.formatDuration(model.playbackTimestamp.toLong())
        itemView.setOnClickListener(ObjectiveTagClickListener(holder, selected, model))
      }
    }

    // position == tags.size is the last tag row, and position > 0 excludes the header when there
    // are no tags.
    if (!calculatedBottomPadding && position == tags.size && position > 0) {
      holder.itemView.doOnPreDrawOnce {
        calculateBottomPadding.invoke()
      }
      // The flag is set right away rather than inside the callback, so binding the row again
      // before it draws does not queue a second callback.
      calculatedBottomPadding = true
    }
  }

  private fun isSelected(position: Int): Boolean {
    return selected == position
  }

  private fun onReadMoreClicked(position: Int) {
    // Collapses the previously expanded row before the new one is recorded, so at most one note is
    // expanded at a time.
    notifyItemChanged(expanded, Payloads.CONTRACT)
    expanded = position
    notifyItemChanged(position, Payloads.EXPAND)
  }

  override fun getItemId(position: Int): Long {
    // With three tags, the ids are 0 to 3, where 0 is the header.
    return position.toLong()
  }
}
