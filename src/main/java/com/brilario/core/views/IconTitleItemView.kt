/*
 * Builds a clickable row with an icon and a text label, both taken from the IconTitleItemView
 * styled attributes (index 0 drawable, index 1 string). init binds the two children and sets fixed
 * padding, the theme's selectable background and the text style. After that, setText replaces only
 * the label.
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
import com.brilario.core.databinding.IconTextBinding
import com.brilario.core.extensions.getColorCompat

class IconTitleItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding: IconTextBinding

    init {
        // Inflated with this view as the attached parent, so the children are looked up on this
        // view directly; a missing id throws with the resource name.
        LayoutInflater.from(context).inflate(R.layout.view_icon_title_item, this)
        val imageView = ViewBindings.findChildViewById(this, R.id.item_image_view) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.item_image_view))
        val textView = ViewBindings.findChildViewById(this, R.id.item_text) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.item_text))

        binding = IconTextBinding(imageView, textView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTitleItemView, 0, 0)

        // Either value is null when the attribute is absent, which leaves the text or the image
        // empty.
        val text = typedArray.getString(1)
        val icon = typedArray.getDrawable(0)

        typedArray.recycle()

        val sidePadding = resources.getDimension(R.dimen.standard_to_wide_spacing).toInt()
        val topPadding = resources.getDimension(R.dimen.big_spacing).toInt()
        setPadding(sidePadding, topPadding, sidePadding, topPadding)

        isClickable = true
        isFocusable = true

        // Resolves the theme's selectableItemBackground to a resource id, so the row shows the
        // platform's press feedback.
        val outValue = TypedValue()
        getContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)

        with(textView) {
            setTypeface(Typeface.DEFAULT)
            setTextColor(getColorCompat(R.color.ts_dark_grey, context))
            setText(text)
        }

        imageView.setImageDrawable(icon)
    }

    fun setText(text: String) {
        binding.text.text = text
    }

}
