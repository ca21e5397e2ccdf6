/*
 * Provides a text input layout with a rounded background that signals errors by swapping the hint
 * for the error text and pulsing the background tint. setError drives this state, and
 * setHintAndColor applies the hint and its color together. A global focus listener is attached
 * only while the view is in a window.
 */
package com.brilario.core.views

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.brilario.R
import com.brilario.core.extensions.getColor

class RoundedTextInputLayout(
    context: Context,
    attrs: AttributeSet?
) : TextInputLayout(context, attrs, 0) {

    internal var hasError = false
    internal var lastError: CharSequence? = null
    internal var defaultHint: CharSequence? = null

    /**
     * AnimatorSet.duration applies to each child, so the grey-to-red and red-to-grey steps take
     * 500 ms each, about one second in all.
     */
    internal val errorAnimator = AnimatorSet().apply {
        playSequentially(
            createColorAnimator(R.color.ts_very_light_grey, R.color.ts_error_red),
            createColorAnimator(R.color.ts_error_red, R.color.ts_very_light_grey)
        )
        duration = 500
    }

    private val focusListener = RoundedTextInputFocusListener(this)

    init {
        defaultHint = hint
        background = ContextCompat.getDrawable(context, R.drawable.edittext_background)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        super.onDetachedFromWindow()
    }

    override fun setError(errorText: CharSequence?) {
        hasError = errorText != null
        if (errorText != null) {
            lastError = errorText
            // the focus state is read but does not change what is shown
            if (editText != null) {
                isFocused
            }
            setHintAndColor(R.color.ts_vermilion, errorText)
            // A repeated error while the pulse is running does not restart it.
            if (!errorAnimator.isRunning) errorAnimator.start()
        } else {
            // Clearing the error restores defaultHint; if that is null, setHint ignores it and the
            // error text stays as the hint.
            setHintAndColor(R.color.colorPrimary, defaultHint)
        }
    }

    override fun setHint(hint: CharSequence?) {
        if (hint != null) {
            super.setHint(hint)
        }
        // Only the first non-null hint is kept as defaultHint, so later hints, including error
        // texts set through setHintAndColor, do not replace it.
        defaultHint = defaultHint ?: hint
    }

    private fun createColorAnimator(from: Int, to: Int): ValueAnimator {
        val colorEvaluator = ArgbEvaluator()
        return ValueAnimator.ofObject(
            colorEvaluator,
            from.getColor(context),
            to.getColor(context)
        ).apply {
            addUpdateListener {
                val color = it.animatedValue as Int
                background?.setTint(color)
            }
        }
    }

    fun setHintAndColor(color: Int, text: CharSequence?) {
        setHint(text)
        this.hintTextColor = ContextCompat.getColorStateList(context, color)
    }
}
