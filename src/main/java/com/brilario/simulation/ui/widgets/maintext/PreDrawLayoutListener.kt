/*
 * Runs once, just before the group is first drawn, when the text view's line count is known. It
 * records totalLines and visibleLines on the owner and caps the text at visibleLines. It then adds
 * a divider and a button for each information entry of the MainTextModel, each wired to a
 * MoreInfoClickListener. Dragging is attached when there is more info or some lines are hidden;
 * otherwise the container gets a ModeTouchListener.
 */
package com.brilario.simulation.ui.widgets.maintext

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.node.ValuePair
import com.brilario.R
import com.brilario.core.extensions.show
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.simulation.ui.widgets.draggerab.learn.ModeTouchListener

class PreDrawLayoutListener(private val group: ViewGroup, private val owner: MainTextWidget, private val height: Int, private val moreInfoContainerHeight: Int, private val model: ValuePair): ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removing itself first makes this a one-shot listener, so later draws do not add the
        // more-info buttons again.
        group.viewTreeObserver.removeOnPreDrawListener(this)

        owner.totalLines = owner.textView?.lineCount ?: 0

        // When height fits under collapsedHeight minus the more-info area, every line is shown.
        // E.g. collapsedHeight 300 and more info 100 give a cut-off of 200, so a height of 150
        // shows every line and 250 cuts at y 200.
        if (height < owner.collapsedHeight - moreInfoContainerHeight) {
            owner.visibleLines = owner.totalLines
        } else {
            // getLineForVertical returns the zero-based index of the line at that y, used here as
            // a count, so the line crossing the cut-off is left out. A null layout gives 0.
            owner.visibleLines = owner.textView?.layout?.getLineForVertical(owner.collapsedHeight - moreInfoContainerHeight) ?: 0

            owner.textView?.gravity = Gravity.TOP
        }
        owner.textView?.maxLines = owner.visibleLines

        owner.textView?.isVerticalScrollBarEnabled = false

        val totalLines = owner.totalLines
        val visibleLines = owner.visibleLines

        // A null second value throws like an unset lateinit, and any other type fails the cast
        // with ClassCastException.
        val model = model.second as MainTextModel?
            ?: throw UninitializedPropertyAccessException("lateinit property model has not been initialized")

        if (model.information.isNotEmpty()) {
            val widget = this.model.first as MainTextWidget?
            widget?.let {
                val inflater = LayoutInflater.from(it.moreInfoContainer?.context)
                for (information in model.information) {
                    val informationId = information.id
                    // Each entry adds a divider before its button, so the container alternates
                    // divider and button, starting with a divider.
                    val divider = inflater.inflate(R.layout.more_info_divider, it.moreInfoContainer, false)
                    it.moreInfoContainer?.addView(divider)
                    val view = inflater.inflate(R.layout.more_info_button, it.moreInfoContainer, false) as LinearLayout
                    view.findViewById<TextView>(R.id.more_info_button_label)?.text = information.text
                    view.setOnClickListener(MoreInfoClickListener(it, informationId, information.text))
                    it.moreInfoContainer?.addView(view)
                }

                it.moreInfoIcon?.show()
                // Dragging is attached after the buttons are added, so the swipe listener is set
                // up with a full more-info container.
                it.attachDragListener()
            }
        } else if (totalLines > visibleLines) {
            val widget = this.model.first as MainTextWidget?
            widget?.attachDragListener()
        } else {
            val widget = this.model.first as MainTextWidget?
            widget?.textContainer?.setOnTouchListener(ModeTouchListener(1))
        }
        // Returning false cancels this drawing pass, so the next frame draws with the new maxLines
        // and the added views.
        return false
    }
}
