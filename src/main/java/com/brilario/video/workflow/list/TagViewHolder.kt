/*
 * Wraps a tag row with its binding, a callback that takes an Int, the annotation listener and an
 * expandable flag. It sets selection through the view's selected state, and builds its edit and
 * delete popup the first time it is used. expand and collapse animate the text's maxLines with an
 * ObjectAnimator and switch the read-more label at once. The durations and the collapsed line
 * limit come from integer resources.
 */
package com.brilario.video.workflow.list

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.getIntResource
import com.brilario.core.extensions.show
import com.brilario.video.databinding.TagItemBinding

class TagViewHolder(
    view: View,
    internal val expandListener: (Int) -> Unit,
    val annotationListener: AnnotationListener,
    internal val expandable: Boolean
) : RecyclerView.ViewHolder(view), Selectable, ExpandCollapseListener {

    internal val binding: TagItemBinding = TagItemBinding.bind(view)

    /**
     * Created on the first read of value and kept after that; the row must have a ViewGroup parent
     * at that moment, or the cast throws.
     */
    val popupWindow: Lazy<EditDeletePopup> = lazy {
        val inflater = LayoutInflater.from(binding.root.context)
        val parent = binding.root.parent as ViewGroup
        val popupContent = inflater.inflate(R.layout.popup_window_edit_delete, parent, false)

        EditDeletePopup(popupContent)
    }

    override fun deselect(view: View) {
        view.isSelected = false
    }

    override fun select(view: View) {
        view.isSelected = true
    }

    /**
     * Raises maxLines over the expand duration. Read-more is hidden at once, not when the animation
     * ends.
     */
    override fun expand(maxLines: Int, view: View) {
        val expandDuration = view.context.getIntResource(R.integer.expand_duration).toLong()

        // The animator drives the TextView's maxLines setter by name. It acts on a binding made
        // from the view passed in, not on this holder's binding.
        ObjectAnimator.ofInt(
            TagItemBinding.bind(view).contentText,
            "maxLines",
            maxLines).apply {
            duration = expandDuration
            start()
        }

        hide(TagItemBinding.bind(view).readMoreText)
    }

    /**
     * Lowers maxLines back to the resource line limit. Read-more shows at once while the animation
     * still runs.
     */
    override fun collapse(view: View) {
        val collapsedLines = view.context.getIntResource(R.integer.item_video_tag_max_lines)
        val contractDuration = view.context.getIntResource(R.integer.contract_duration).toLong()

        // The animation runs from the current maxLines down to the resource limit, whatever value
        // ExpansionCheck set before.
        ObjectAnimator.ofInt(
            TagItemBinding.bind(view).contentText,
            "maxLines",
            collapsedLines).apply {
            duration = contractDuration
            start()
        }

        show(TagItemBinding.bind(view).readMoreText)
    }

    internal companion object {
        /**
         * A shared list of three tag identifiers, visible inside the module.
         */
        internal val RISK_TAGS = listOf(
            "CAUTION", "COMPLICATION", "MORBIDITY_AND_MORTALITY"
        )
    }
}
