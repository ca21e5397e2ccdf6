/*
 * Combines an image button, a label, a progress bar and a progress text into one view. Its setup
 * comes from the IconTitleView styled attributes: 0 icon, 1 label, and 2 label colour, which
 * defaults to the navy primary colour. Selection is delegated to the image button, and enabling
 * reaches both the button and the label. setProgress shows a percentage text and marks the button
 * selected at 100.
 */
package com.brilario.core.views

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.brilario.R
import com.brilario.core.databinding.ImageButtonBinding
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.visible

class LabeledIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Public, so the four children can be reached from outside; init builds it from children that
     * must exist in view_labeled_icon or construction throws.
     */
    val binding: ImageButtonBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_labeled_icon, this, false)
        addView(view)
        val imageButton = ViewBindings.findChildViewById(view, R.id.labelled_icon_icon) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelled_icon_icon))
        val textView = ViewBindings.findChildViewById(view, R.id.labelled_icon_label) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelled_icon_label))
        val progressBar = ViewBindings.findChildViewById(view, R.id.labelled_icon_loading) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelled_icon_loading))
        val progressLabel = ViewBindings.findChildViewById(view, R.id.labelled_icon_progress) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.labelled_icon_progress))

        binding = ImageButtonBinding(imageButton, textView, progressBar, progressLabel)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTitleView, 0, 0)

        val text = typedArray.getString(1)
        val icon = typedArray.getDrawable(0)

        val textColor = typedArray.getColor(
                2,
                ContextCompat.getColor(context, R.color.color_primary_navy_blue)
        )
        typedArray.recycle()

        textView.text = text
        textView.setTextColor(textColor)

        imageButton.setImageDrawable(icon)
    }

    /**
     * Selection lives on the inner button: these overrides read and write its state instead of
     * this layout's.
     */
    override fun isSelected() = binding.button.isSelected

    override fun setSelected(selected: Boolean) {
        binding.button.isSelected = selected
    }

    /**
     * Enables or disables the button and label before the layout itself.
     */
    override fun setEnabled(enabled: Boolean) {
        with(binding) {
            button.isEnabled = enabled
            secondaryText.isEnabled = enabled
        }
        super.setEnabled(enabled)
    }

    /**
     * Takes a string resource id and resolves it through the view's context.
     */
    fun setLabel(stringRes: Int) {
        binding.secondaryText.text = context.getString(stringRes)
    }

    /**
     * A progress of 0 hides the progress text without changing selection. Any other value shows it
     * as a percentage and sets selection through the override above: 45 shows 45% and deselects,
     * while 100 shows 100% and selects the button.
     */
    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        with(binding) {
            if (progress == 0) {
                text.gone()
            } else {
                isSelected = progress == 100
                text.text = "$progress%"
                text.visible()
            }
        }
    }

}
