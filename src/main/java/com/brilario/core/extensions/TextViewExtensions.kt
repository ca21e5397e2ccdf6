package com.brilario.core.extensions

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * A clickable span drawn in [color]; a click runs [clickAction]. The text is underlined only when
 * [underline] is true.
 */
class ClickableColorSpan(
    @ColorInt private val color: Int?,
    private val clickAction: () -> Unit,
    private val underline: Boolean
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickAction()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        // A null colour keeps the link colour of the theme.
        if (color != null) {
            textPaint.color = color
        }
        textPaint.isUnderlineText = underline
    }
}

/** Calls [afterChanged] with the new text after each change. */
fun TextView.addTextChangedListener(afterChanged: (Editable?) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            afterChanged(s)
        }
    })
}

/** Calls [onChanged] with the new text, as a string, on each change. */
fun TextView.onTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChanged(s?.toString().orEmpty())
        }

        override fun afterTextChanged(s: Editable?) = Unit
    })
}

@JvmName("onTextChangedOf")
fun onTextChanged(textView: TextView, onChanged: (String) -> Unit) = textView.onTextChanged(onChanged)

/**
 * Sets [text] and makes each occurrence of [clickableText] in it a link that runs [onClick]; the
 * link keeps the text colour of the theme and is underlined when [underline] is true.
 */
fun TextView.setClickableSpan(
    text: String,
    clickableText: String,
    underline: Boolean,
    onClick: () -> Unit
) {
    val spannable = SpannableString(text)
    var start = text.indexOf(clickableText)
    while (clickableText.isNotEmpty() && start >= 0) {
        spannable.setSpan(
            ClickableColorSpan(null, onClick, underline),
            start,
            start + clickableText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        start = text.indexOf(clickableText, start + clickableText.length)
    }
    this.text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

fun TextView.linkText(text: String, clickableText: String, underline: Boolean, onClick: () -> Unit) =
    setClickableSpan(text, clickableText, underline, onClick)

fun TextView.linkify(text: String, clickableText: String, underline: Boolean, onClick: () -> Unit) =
    setClickableSpan(text, clickableText, underline, onClick)

/** Clicks the button as a user would: runs its click listener, with the click sound. */
fun View.buttonClick() {
    performClick()
}
