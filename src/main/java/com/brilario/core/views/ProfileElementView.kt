/*
 * Displays a profile entry as an icon, a label and a value, read from the ProfileElementView
 * styled attributes (0 icon, 1 label, 2 value). The row is padded equally on all sides and is
 * clickable with the theme's selectable background. Setting highlightContent restyles it:
 * highlighting hides the text that setLabel writes and shows the value bold, upper-case and in the
 * primary colour. Clearing it restores that text, the default typeface and dark grey.
 */
package com.brilario.core.views

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.brilario.R
import com.brilario.core.databinding.InfoBinding
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.isVisible

class ProfileElementView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val label: String = ""
    val content: String = ""

    val binding: InfoBinding

    /**
     * The value is stored first and then applied through setContentStyle; the initial false is not
     * applied, so the layout's own style holds until the first assignment.
     */
    var highlightContent: Boolean = false
        get() = field
        set(highlightContent) {
            field = highlightContent
            setContentStyle(highlightContent)
        }

    init {
        // Attaches the inflated children to this view directly; each lookup throws with the
        // resource name if an id is missing.
        LayoutInflater.from(context).inflate(R.layout.custom_profile_element_view, this)
        val icon = ViewBindings.findChildViewById(this, R.id.profile_element_icon) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_element_icon))
        val labelTextView = ViewBindings.findChildViewById(this, R.id.profile_element_label) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_element_label))
        val textColorTextView = ViewBindings.findChildViewById(this, R.id.profile_element_value) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.profile_element_value))
        binding = InfoBinding(icon, labelTextView, textColorTextView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileElementView, 0, 0)

        val labelString = typedArray.getString(1)
        val contentString = typedArray.getString(2)
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()

        labelTextView.apply {
            text = labelString
            isAllCaps = false
        }
        textColorTextView.text = contentString
        icon.setImageDrawable(drawable)

        val sidePadding = resources.getDimension(R.dimen.standard_to_wide_spacing).toInt()
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding)
        isClickable = true
        isFocusable = true
        val outValue = TypedValue()
        getContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
    }

    private fun setContentStyle(highlight: Boolean) {
        with(binding) {
            primaryText.isVisible(!highlight)
            with(secondaryText) {
                if (highlight) {
                    // Keeps the current typeface family and adds bold, whereas the else branch
                    // resets to Typeface.DEFAULT.
                    setTypeface(typeface, Typeface.BOLD)
                    setTextColor(getColorCompat(R.color.colorPrimary, context))
                } else {
                    typeface = Typeface.DEFAULT
                    setTextColor(getColorCompat(R.color.ts_dark_grey, context))
                }
                isAllCaps = highlight
            }
        }
    }

    fun setContent(value: String) {
        binding.secondaryText.text = value
        invalidate()
    }

    fun setLabel(value: String) {
        binding.primaryText.text = value
        invalidate()
    }
}
