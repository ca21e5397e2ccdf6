/*
 * Builds a row from an inflated binding holding a checkbox, a content text, an info text and an
 * info toggle, and sets it up once from styled attributes in the constructor. Callers can then
 * replace the content with a bold or clickable span through setSpannedContent or replace the info
 * text through setInfo. Clicking the toggle passes the checkbox state to the listener stored by
 * setInfoClickListener, and taps on the info text are forwarded to that toggle.
 */
package com.brilario.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.core.databinding.ViewCheckableInfoBinding
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showIf
import com.brilario.core.utils.SpanStyle

@SuppressLint("ClickableViewAccessibility")
class CheckableInfoView : ConstraintLayout {
    val binding: ViewCheckableInfoBinding
    /**
     * The constructor's click handler reads this field at click time, so it uses whichever
     * listener was stored last; null means toggle clicks do nothing.
     */
    internal var infoClickListener: ((isChecked: Boolean) -> Unit)? = null
    companion object {
        const val DEFAULT_VALUE = 0
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_VALUE) {
        binding = ViewCheckableInfoBinding.inflate(LayoutInflater.from(context), this, true)

        val arr = context.obtainStyledAttributes(
            attrs,
            R.styleable.CheckableInfoView,
            DEFAULT_VALUE,
            DEFAULT_VALUE
        )
        // Attributes are read by index in the styleable array; a missing one falls back to true,
        // empty text or 0.
        val enabled = arr.getBoolean(0, true)
        val titleText = arr.getString(2) ?: ""
        val subtitleText = arr.getString(1) ?: ""
        val checkBoxAndInfoViewGravity = arr.getInteger(3, 0)
        arr.recycle()


        //Text content
        binding.checkableViewContent.apply {
            // LinkMovementMethod lets ClickableSpans set later by setSpannedContent respond to
            // taps, and the transparent highlight stops pressed links drawing a coloured box.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            setLinkTextColor(Color.BLACK)
            movementMethod = LinkMovementMethod.getInstance()
            // The gravity attribute places the text within its view.
            gravity = checkBoxAndInfoViewGravity
        }

        //Checkbox
        if (!enabled) {
            // With no button drawable the box is not drawn, but the checkbox can still be clicked
            // unless disableCheckBox is called.
            binding.checkableViewCheckbox.buttonDrawable = null
        }

        //Info view
        binding.checkableViewInfo.movementMethod = LinkMovementMethod.getInstance()
        binding.checkableViewContent.text = titleText
        binding.checkableViewInfo.text = subtitleText
        // The toggle's visibility depends on whether the subtitle is non-empty.
        binding.checkableViewInfoToggle.showIf(subtitleText.isNotEmpty())

        // Tapping the info text acts like tapping its toggle button
        (binding.checkableViewInfo).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                (binding.checkableViewInfoToggle).performClick()
            }
            // Returning false leaves the event unconsumed, so the info text view still handles it,
            // including taps on its link spans.
            false
        }

        (binding.checkableViewInfoToggle).setOnClickListener {
            infoClickListener?.invoke(isCheckBoxChecked())
        }
    }

    fun createSpannedText(
        completeText: String,
        linkText: String,
        style: SpanStyle,
        action: () -> Unit
    ): SpannableString {
        // The span covers the first occurrence of linkText; for example, completeText "Accept the
        // terms" with linkText "terms" gives start 11 and end 16.
        return SpannableString(completeText).apply {
            val type: CharacterStyle = when (style) {
                // SPAN_NONE leaves the apply block early and returns the plain text with no span.
                SpanStyle.SPAN_NONE -> return@apply
                SpanStyle.SPAN_BOLD -> {
                    StyleSpan(Typeface.BOLD)
                }
                SpanStyle.SPAN_LINK -> object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // This runs only when the hosting TextView has a LinkMovementMethod, which
                        // checkableViewContent has.
                        action()
                    }
                }
            }

            setSpan(
                type,
                completeText.indexOf(linkText),
                completeText.indexOf(linkText) + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun disableCheckBox(){
        // This blocks toggling and focus by the user but keeps the current checked state.
        with(binding.checkableViewCheckbox as AppCompatCheckBox){
            isClickable = false
            isFocusable = false
        }
    }

    fun isCheckBoxChecked() = (binding.checkableViewCheckbox as AppCompatCheckBox).isChecked

    fun setSpannedContent(
        completeText: String,
        linkText: String,
        spanType: SpanStyle,
        action: () -> Unit
    ) {
        val span = createSpannedText(completeText, linkText, spanType, action)
        binding.checkableViewContent.text = span
        invalidate()
    }

    fun getCheckBox(): AppCompatCheckBox {
        return binding.checkableViewCheckbox as AppCompatCheckBox
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setContentClickListener(body: () -> Unit) {
        (binding.checkableViewCheckbox as AppCompatCheckBox).apply {
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    body()
                }
                // Returning true consumes every touch, so the checkbox never toggles itself; body
                // runs once per lifted finger and must change the checked state itself if that is
                // wanted.
                true
            }
        }
    }

    fun setInfo(spannable: Spannable) {
        // Unlike the constructor, this shows the toggle even if the spannable is empty.
        binding.checkableViewInfo.text = spannable
        (binding.checkableViewInfoToggle).show()
    }

    fun setInfoClickListener(listener: (Boolean) -> Unit) {
        infoClickListener = listener
    }
}
