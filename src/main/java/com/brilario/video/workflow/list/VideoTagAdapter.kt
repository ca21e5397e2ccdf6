/*
 * Shows video annotations in a RecyclerView, picking one of four row layouts from each item's tag
 * level and binding its text, timestamp, author, type badge and click handlers. A full bind goes
 * through the two-argument onBindViewHolder. A bind that carries a PayloadAction only expands,
 * collapses, selects or deselects a holder that implements ExpandCollapseListener or Selectable.
 * Selection and expansion are each kept as one adapter position and compared with every position
 * at bind time. Note rows measure their text once and store the result on the item, and outside
 * fullscreen the first bind of the last row pads the attached RecyclerView, which
 * onAttachedToRecyclerView must have supplied.
 */
package com.brilario.video.workflow.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.extensions.OnPreDrawOnceListener
import com.brilario.core.extensions.doOnPreDrawOnce
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.getDrawableCompat
import com.brilario.core.extensions.getIntResource
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.utils.TimeFormatUtils
import com.brilario.domain.video.model.VideoAnnotationAuthor
import com.brilario.profile.automaticshare.list.ViewClickHandler
import com.brilario.video.model.VideoAnnotationViewModel
import java.util.Locale

/**
 * annotationListener and fullscreen are handed unchanged to every holder this adapter creates, and
 * fullscreen also turns off the bottom padding step.
 */
class VideoTagAdapter(
        val annotationListener: AnnotationListener,
        val fullscreen: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * No method here writes to items, yet every bind indexes it by position, so its contents must
     * match what the RecyclerView was last notified of.
     */
    val items = mutableListOf<VideoAnnotationViewModel>()
    /**
     * Compared with each position on a full bind to set the row's selected state; the starting
     * NO_POSITION (-1) matches no row.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    /**
     * Holds the one note that is expanded, so at most one is open at a time; onReadMoreClicked
     * moves it, and full binds read it to keep a recycled row expanded.
     */
    var expandedPosition = RecyclerView.NO_POSITION
    /**
     * Stays null until onAttachedToRecyclerView runs, and while it is null the padding pass does
     * nothing.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Once true it is never reset in this class, so the padding step is queued at most once per
     * adapter.
     */
    var footerPadded: Boolean = false

    init {
        // Ids come from getItemId, which returns the position itself, so the row at position 3
        // always has id 3.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Uppercasing with Locale.ROOT maps "note" and "Note" alike to NOTE_TYPE whatever the device
     * language; an unknown level yields NO_POSITION (-1), which onCreateViewHolder sends to its
     * else branch.
     */
    override fun getItemViewType(position: Int): Int =
            when (items[position].tagLevel.uppercase(Locale.ROOT)) {
                NOTE -> NOTE_TYPE
                ALT_STEP -> ALT_STEP_TYPE
                INSTRUMENT -> INSTRUMENT_TYPE
                KEY_STEP -> KEY_STEP_TYPE
                else -> RecyclerView.NO_POSITION
            }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * An empty payload list means a full bind, which super hands to the two-argument overload;
     * otherwise only payloads[0] is used, so further payloads merged into the same change are
     * ignored, and holders without the matching interface stay unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            when (payloads[0]) {
                PayloadAction.EXPAND -> {
                    if (holder is ExpandCollapseListener) {
                        // Expanding to totalLines relies on the line count stored when the note
                        // was first measured.
                        holder.expand(items[position].totalLines, holder.itemView)
                    }
                }

                PayloadAction.CONTRACT -> {
                    if (holder is ExpandCollapseListener) {
                        holder.collapse(holder.itemView)
                    }
                }

                PayloadAction.SELECT -> {
                    if (holder is Selectable) {
                        holder.select(holder.itemView)
                    }
                }

                PayloadAction.UNSELECT -> {
                    if (holder is Selectable) {
                        holder.deselect(holder.itemView)
                    }
                }
            }
        }
    }

    /**
     * Only the note holder receives the read-more callback; every type gets the listener and the
     * fullscreen flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                NOTE_TYPE -> TagViewHolder(parent.inflate(R.layout.item_video_tag_note), ::onReadMoreClicked, annotationListener, fullscreen)

                ALT_STEP_TYPE -> AltAnnotationViewHolder(parent.inflate(R.layout.item_video_tag_objective), annotationListener, fullscreen)
                INSTRUMENT_TYPE -> AnnotationViewHolder(parent.inflate(R.layout.item_video_tag_instrument), annotationListener, fullscreen)
                KEY_STEP_TYPE -> CoreAnnotationViewHolder(parent.inflate(R.layout.item_video_tag_key_step), annotationListener, fullscreen)
                else -> AltAnnotationViewHolder(parent.inflate(R.layout.item_video_tag_objective), annotationListener, fullscreen)
            }

    /**
     * Each branch rewrites all of the row's content and listeners because holders are recycled,
     * and the footer padding step after the when runs for every holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TagViewHolder -> {
                val item = items[position]
                val expanded = expandedPosition == position
                val selected = selectedPosition == position
                val binding = holder.binding
                val expandable = holder.expandable
                val context = binding.rootLayout.context
                // Once its state leaves NOT_DETERMINED, a note is not measured again, and later binds
                // reuse totalLines.
                val maxCollapsedLines = context.getIntResource(R.integer.item_video_tag_max_lines)
                // When the holder's expandable flag is set, the row takes the fullscreen timestamp
                // and tag selectors and white content text; nothing here resets them when the flag
                // is false.
                if (expandable) {
                    val typeBackground = context.getDrawableCompat(R.drawable.video_fullscreen_timestamp_background_selector)
                    binding.timestampText.background = typeBackground
                    binding.timestampText.setTextColor(ContextCompat.getColorStateList(context, R.color.video_fullscreen_timestamp_text_color))
                    val textColor = context.getColorCompat(R.color.ts_white)
                    binding.contentText.setTextColor(textColor)

                    val tagBackground = context.getDrawableCompat(R.drawable.video_fullscreen_tags_background_selector)
                    binding.contentLayout.background = tagBackground
                }

                // The content is parsed as HTML in legacy mode, and trim strips surrounding
                // whitespace such as the line breaks a closing paragraph leaves behind.
                binding.contentText.text = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()

                when (item.expandableState) {
                    VideoAnnotationViewModel.ExpandableState.NOT_DETERMINED -> {
                        // Lifting the limit first lets the pre-draw pass see the full line count.
                        // For example, with a limit of 3 and text wrapping to 5 lines, the state
                        // becomes EXPANDABLE, totalLines becomes 5, Read more is shown and the view
                        // is clamped back to 3 lines.
                        binding.contentText.maxLines = Int.MAX_VALUE
                        // Read more stays hidden until the measurement shows the text is longer
                        // than the limit.
                        binding.readMoreText.hide()
                        binding.contentText.viewTreeObserver.addOnPreDrawListener(
                                OnPreDrawOnceListener(binding.contentText) {
                                    // lineCount is read after a layout with the limit lifted, so
                                    // it is the full wrapped count; a note of exactly the limit,
                                    // say 3 lines with a limit of 3, is not expandable.
                                    if (binding.contentText.lineCount > maxCollapsedLines) {
                                        item.expandableState = VideoAnnotationViewModel.ExpandableState.EXPANDABLE
                                        item.totalLines = binding.contentText.lineCount
                                        binding.readMoreText.show()
                                        binding.contentText.maxLines = maxCollapsedLines
                                        // requestLayout makes the view lay out again with the
                                        // lowered maxLines before it draws.
                                        binding.contentText.requestLayout()
                                    } else {
                                        // Short notes are marked NOT_EXPANDABLE, so on rebind they
                                        // show all their lines with no Read more.
                                        item.expandableState = VideoAnnotationViewModel.ExpandableState.NOT_EXPANDABLE
                                    }
                                }
                        )
                    }

                    VideoAnnotationViewModel.ExpandableState.EXPANDABLE -> {
                        // With totalLines 5 and a limit of 3, the expanded row shows 5 lines and
                        // no Read more, while any other row shows 3 lines with Read more.
                        binding.readMoreText.setVisible(!expanded)
                        binding.contentText.maxLines = if (expanded) item.totalLines else maxCollapsedLines
                    }

                    VideoAnnotationViewModel.ExpandableState.NOT_EXPANDABLE -> {
                        binding.readMoreText.hide()
                        binding.contentText.maxLines = item.totalLines
                    }

                    else -> {
                    }
                }


                // The root's selected flag drives the selector drawables applied above, so a
                // selected row is drawn differently.
                binding.rootLayout.isSelected = selected
                binding.timestampText.text = TimeFormatUtils.formatDuration(item.playbackTimestamp.toLong())
                // Listeners are set on every bind so a recycled holder drops the previous item's
                // handlers, and where the item is passed in it is the one bound now.
                binding.readMoreText.setOnClickListener(ViewClickHandler(holder, 21))

                binding.contentLayout.setOnClickListener(com.intercom.input.gallery.adapter.a(holder, 25, item))

                binding.moreButton.setOnClickListener(ClickDispatcher(holder, 19, item))

                val noteType = item.noteType
                if (noteType == null) {
                    binding.typeText.hide()
                } else {
                    binding.typeText.show()
                    // Underscores become spaces and only the first character is title-cased, so
                    // "safety_check" is shown as "Safety check".
                    binding.typeText.text = noteType.replace("_", " ").replaceFirstChar {
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    }

                    // The uppercased note type is looked up in RISK_TAGS to choose the alert
                    // background, and any other type gets the info background.
                    val background = if (TagViewHolder.RISK_TAGS.contains(noteType.uppercase(Locale.getDefault()))) {
                        binding.typeText.context.getDrawableCompat(R.drawable.video_overview_type_alert)
                    } else {
                        binding.typeText.context.getDrawableCompat(R.drawable.video_overview_type_info)
                    }
                    binding.typeText.background = background
                }

                val author = item.author
                bindAuthor(binding.authorText, author)

                // More is shown only if the item has update or delete permission, has an author
                // and the row is not expandable; with update permission but no author it stays
                // hidden.
                val showMore = (item.hasVrpUpdatePermissions || item.hasVrpDeletePermissions) && author != null && !expandable
                binding.moreButton.setVisible(showMore)
            }

            is AltAnnotationViewHolder -> {
                // Objective rows follow the same steps as notes without any line measuring, and
                // editable here picks the fullscreen styling and hides the More button.
                val item = items[position]
                val selected = selectedPosition == position
                val binding = holder.binding
                val editable = holder.editable
                if (editable) {
                    val context = binding.rootLayout.context
                    val timestampBackground = context.getDrawableCompat(R.drawable.video_fullscreen_timestamp_background_selector)
                    binding.timestampText.background = timestampBackground
                    binding.timestampText.setTextColor(ContextCompat.getColorStateList(context, R.color.video_fullscreen_timestamp_text_color))
                    val textColor = context.getColorCompat(R.color.ts_white)
                    binding.contentText.setTextColor(textColor)

                    val tagBackground = context.getDrawableCompat(R.drawable.video_fullscreen_tags_background_selector)
                    binding.tagLayout.background = tagBackground
                }

                binding.rootLayout.isSelected = selected
                binding.contentText.text = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                binding.timestampText.text = TimeFormatUtils.formatDuration(item.playbackTimestamp.toLong())
                val author = item.author
                bindAuthor(binding.tagAuthor, author)

                binding.tagLayout.setOnClickListener(com.google.android.material.snackbar.o(holder, 20, item))

                binding.tagMoreButton.setOnClickListener(com.intercom.input.gallery.adapter.a(holder, 26, item))

                val showMore = (item.hasVrpUpdatePermissions || item.hasVrpDeletePermissions) && author != null && !editable
                binding.tagMoreButton.setVisible(showMore)
            }

            is CoreAnnotationViewHolder -> {
                // Key step rows repeat the objective binding with their own layout and click
                // handler arguments.
                val item = items[position]
                val selected = selectedPosition == position
                val binding = holder.binding
                val editable = holder.editable
                if (editable) {
                    val context = binding.rootLayout.context
                    val timestampBackground = context.getDrawableCompat(R.drawable.video_fullscreen_timestamp_background_selector)
                    binding.timestampText.background = timestampBackground
                    binding.timestampText.setTextColor(ContextCompat.getColorStateList(context, R.color.video_fullscreen_timestamp_text_color))
                    val textColor = context.getColorCompat(R.color.ts_white)
                    binding.contentText.setTextColor(textColor)

                    val tagBackground = context.getDrawableCompat(R.drawable.video_fullscreen_tags_background_selector)
                    binding.tagLayout.background = tagBackground
                }

                binding.rootLayout.isSelected = selected
                binding.contentText.text = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                binding.timestampText.text = TimeFormatUtils.formatDuration(item.playbackTimestamp.toLong())
                val author = item.author
                bindAuthor(binding.tagAuthor, author)

                binding.tagLayout.setOnClickListener(com.intercom.input.gallery.adapter.a(holder, 24, item))

                binding.tagMoreButton.setOnClickListener(ClickDispatcher(holder, 18, item))

                val showMore = (item.hasVrpUpdatePermissions || item.hasVrpDeletePermissions) && author != null && !editable
                binding.tagMoreButton.setVisible(showMore)
            }

            is AnnotationViewHolder -> {
                // Instrument rows also swap the content text's leading icon for a light grey
                // instrument drawable when editable, with no drawable on the other three sides.
                val item = items[position]
                val selected = selectedPosition == position
                val binding = holder.binding
                val editable = holder.editable
                if (editable) {
                    val context = binding.rootLayout.context
                    val timestampBackground = context.getDrawableCompat(R.drawable.video_fullscreen_timestamp_background_selector)
                    binding.timestampText.background = timestampBackground
                    binding.timestampText.setTextColor(ContextCompat.getColorStateList(context, R.color.video_fullscreen_timestamp_text_color))
                    val textColor = context.getColorCompat(R.color.ts_white)
                    binding.contentText.let {
                        it.setTextColor(textColor)
                        it.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_detected_instrument_light_grey, 0, 0, 0)
                    }

                    val tagBackground = context.getDrawableCompat(R.drawable.video_fullscreen_tags_background_selector)
                    binding.tagLayout.background = tagBackground
                }

                binding.rootLayout.isSelected = selected
                binding.contentText.text = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY).trim()
                binding.timestampText.text = TimeFormatUtils.formatDuration(item.playbackTimestamp.toLong())
                val author = item.author
                bindAuthor(binding.tagAuthor, author)

                binding.tagLayout.setOnClickListener(ClickDispatcher(holder, 17, item))

                binding.tagMoreButton.setOnClickListener(com.google.android.material.snackbar.o(holder, 19, item))

                val showMore = (item.hasVrpUpdatePermissions || item.hasVrpDeletePermissions) && author != null && !editable
                binding.tagMoreButton.setVisible(showMore)
            }
        }

        // Runs only outside fullscreen, only when the last position is bound and only once; the
        // flag is set right away, before the pre-draw fires, so later binds of the last row queue
        // no more listeners.
        if (!footerPadded && position == items.lastIndex && !fullscreen) {
            holder.itemView.doOnPreDrawOnce {
                recyclerView?.let { rv ->
                    val recyclerViewHeight = rv.measuredHeight

                    // We want the last item to always hit the top of the recycler view no matter the size
                    // of the content view, so we apply padding to the bottom.
                    val lastItemHeight = rv.findViewHolderForAdapterPosition(items.lastIndex)?.itemView?.measuredHeight
                            ?: rv.context.getIntResource(R.integer.video_tag_default_height)

                    // With a RecyclerView 1200 px tall, a last row of 300 px and small_spacing of
                    // 16 px, the bottom padding is 1200 - 300 - 16 = 884 px; when the holder can't
                    // be found, the height comes from an integer resource.
                    val bottomPadding = recyclerViewHeight - lastItemHeight - rv.resources.getDimension(R.dimen.small_spacing).toInt()
                    // setPadding also sets the left, top and right padding to 0.
                    rv.setPadding(0, 0, 0, bottomPadding)
                }
            }

            footerPadded = true
        }
    }

    /**
     * Shows "Added by" with the author's full name, or hides the label when there is no author.
     * Both cases set the visibility, since a recycled row may come from either.
     */
    private fun bindAuthor(label: TextView, author: VideoAnnotationAuthor?) {
        if (author == null) {
            label.hide()
        } else {
            label.show()
            val context = label.context
            // The full name is built from a string resource with first and last name, then wrapped
            // by the added-by string.
            val authorName = context.getString(R.string.full_name_from_first_and_surname, author.firstName, author.lastName)
            label.text = context.getString(R.string.workflow_added_by, authorName)
        }
    }

    /**
     * Logs the tap with the item's uuid, then collapses the old row before overwriting
     * expandedPosition, since that value names the row to collapse, and expands the new one.
     */
    private fun onReadMoreClicked(position: Int) {
        androidx.activity.Analytics.track(TapAnalyticsEvent.VideoPageExpandStepEvent(items[position].uuid))
        notifyItemChanged(expandedPosition, PayloadAction.CONTRACT)
        expandedPosition = position
        notifyItemChanged(position, PayloadAction.EXPAND)
    }

    /**
     * Each value is sent as a notifyItemChanged payload so only that state changes on the row; no
     * method here sends SELECT or UNSELECT.
     */
    enum class PayloadAction {
        EXPAND, CONTRACT, SELECT, UNSELECT
    }

    /**
     * The strings are matched against the uppercased tagLevel, so a level of "tooling" gives
     * INSTRUMENT_TYPE and "objective" gives ALT_STEP_TYPE; the four type numbers are distinct view
     * types.
     */
    companion object {
        const val INSTRUMENT = "TOOLING"
        const val NOTE = "NOTE"
        const val KEY_STEP = "KEY_STEP"
        const val ALT_STEP = "OBJECTIVE"
        const val NOTE_TYPE = 1
        const val ALT_STEP_TYPE = 2
        const val INSTRUMENT_TYPE = 3
        const val KEY_STEP_TYPE = 4
    }
}
