/*
 * Shows a title, an info text under it and a toggle button, all configured from the InfoView
 * styled attributes. init binds the three children and applies the title's text, colour, gravity
 * and link handling. It hides the button when the info text is empty, then attaches an
 * InfoViewTouchListener to the info text and a ClickDispatcher to the button. Afterwards, setInfo
 * swaps in a spannable and setInfoClickListener stores a callback.
 */
package com.brilario.core.views

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brilario.R
import com.brilario.bff.ui.searchheader.ClickDispatcher
import com.brilario.core.databinding.ButtonRowBinding
import com.brilario.core.extensions.isVisible
import com.brilario.core.extensions.visible

@SuppressLint("ClickableViewAccessibility")
class InfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    internal val binding: ButtonRowBinding
    /**
     * Null until setInfoClickListener is called; it is internal, so code elsewhere in the module
     * can read or replace it.
     */
    internal var infoClickListener: ((Boolean) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_info, this, false)
        addView(view)
        val title = ViewBindings.findChildViewById(view, R.id.view_content) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_content))
        val info = ViewBindings.findChildViewById(view, R.id.view_info) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_info))
        val button = ViewBindings.findChildViewById(view, R.id.view_info_toggle) as Button?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_info_toggle))

        binding = ButtonRowBinding(title, info, button)

        context.obtainStyledAttributes(attrs, R.styleable.InfoView, 0, 0).apply {
            // Attribute indices are 1 title, 2 colour (default black), 0 info and 3 gravity
            // (default 0). Missing strings become empty rather than null, which the button
            // visibility check below relies on.
            val titleText = getString(1).orEmpty()
            val textColor = getColor(2, Color.BLACK)
            val infoText = getString(0).orEmpty()
            val gravity = getInteger(3, 0)
            // All values are copied out before recycle, so the rest of the block uses only locals.
            recycle()

            // make title text clickable
            title.movementMethod = LinkMovementMethod.getInstance()
            // disable selection text color
            title.highlightColor = Color.TRANSPARENT
            title.setLinkTextColor(Color.BLACK)
            title.setTextColor(textColor)
            title.movementMethod = LinkMovementMethod.getInstance()

            // The gravity attribute places the title text within its view.
            title.gravity = gravity

            info.apply {
                movementMethod = LinkMovementMethod.getInstance()
            }

            title.text = titleText
            info.text = infoText

            button.isVisible(infoText.isNotEmpty()) // Hide button if no content
        }

        // make info text clickable
        info.setOnTouchListener(InfoViewTouchListener(this))
        // ClickDispatcher receives the binding, the value 3 and this view; whatever a click does
        // is decided there.
        button.setOnClickListener(ClickDispatcher(binding, 3, this))
    }

    /**
     * Sets the text through binding.viewInfo and makes actionView visible, regardless of the
     * visibility init chose from the attribute text.
     */
    fun setInfo(spannable: Spannable) {
        (binding.viewInfo as TextView).text = spannable
        binding.actionView.visible()
    }

    fun setInfoClickListener(listener: (Boolean) -> Unit) {
        infoClickListener = listener
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
