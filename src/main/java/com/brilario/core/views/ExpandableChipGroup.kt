package com.brilario.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.brilario.R
import com.brilario.core.extensions.childViews
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show

@SuppressLint("RestrictedApi")
class ExpandableChipGroup : ChipGroup {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_VALUE) {
        attrs.let { attr ->
            context.theme.obtainStyledAttributes(attr, com.brilario.R.styleable.FlowLayout, 0, 0).apply {
                // Indices are positions in each styleable, so reordering its attributes changes
                // which value each read gets.
                verticalSpacing = getDimensionPixelSize(1, 0)
                horizontalSpacing = getDimensionPixelSize(0, 0)
                recycle()
            }

            context.theme.obtainStyledAttributes(attr, R.styleable.OverflowChipGroup, 0, 0).apply {
                // 0 means no line limit.
                maxLines = getInt(1, 0)
                showOverflowCount = getBoolean(2, false)
                collapsible = getBoolean(0, false)
                recycle()
            }
        }
        defaultMaxLines = maxLines
    }

    /**
     * Kotlin runs these initializers before the constructor body, so the attribute values set
     * there are not reset.
     */
    private var verticalSpacing = 0
    private var horizontalSpacing = 0
    private var maxLines = 0
    private var defaultMaxLines = 0 //total number of lines as given in layout file
    private var showOverflowCount = false
    private var collapsible = false
    private var overflowText: String? = null
    private var overflowChip: Chip? = null
    private var onExpandListener: (() -> Unit)? = null
    private var onContractListener: (() -> Unit)? = null

    private var lineCount = 0
    private var remainingChildCount = 0 // remaining views/chips count to be taken into consideration for +n
    /**
     * Kept from the last measure so expand and onLayout can re-measure the overflow chip.
     */
    private var widthMeasureSpec = 0
    private var heightMeasureSpec = 0

    companion object {
        const val DEFAULT_VALUE = 0
    }

    fun setOnExpandListener(listener: () -> Unit) {
        onExpandListener = listener
    }

    fun setOnContractListener(listener: () -> Unit) {
        onContractListener = listener
    }

    /**
     * True while chips are hidden behind the overflow chip, so expand() would show more.
     */
    val isExpandable: Boolean
        get() = collapsible && maxLines != 0 && remainingChildCount > 0

    /**
     * Expands while limited; otherwise restores the line limit from the layout and collapses.
     */
    fun toggle() {
        if (maxLines != 0) {
            expand()
        } else if (collapsible) {
            maxLines = defaultMaxLines
            requestLayout()
            onContractListener?.invoke()
        }
    }

    fun expand() {
        // A no-op unless collapsible and still limited. Clearing maxLines lets the next measure
        // place every child.
        if (!collapsible || maxLines == 0) return
        maxLines = 0

        overflowChip?.let { c ->
            c.apply {
                text = overflowText
            }
            measureChild(overflowChip, widthMeasureSpec, heightMeasureSpec)
            // Re-shows the chips after the overflow chip, which the last measure hid.
            for (i in indexOfChild(c) + 1 until childCount) {
                getChildAt(i).show()
            }
        }
        onExpandListener?.invoke()
    }

    @Override
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.widthMeasureSpec = widthMeasureSpec
        this.heightMeasureSpec = heightMeasureSpec

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An UNSPECIFIED width means lines never wrap.
        val maxWidth =
            if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) widthSize else Int.MAX_VALUE
        var childTop: Int
        var childLeft = paddingLeft
        var selfWidth = 0
        var selfHeight = paddingTop
        childTop = selfHeight
        val childRight = maxWidth - paddingRight
        lineCount = 0
        remainingChildCount = childCount
        for (child in childViews()) {
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val lp = child.layoutParams
            var childLeftMargin = 0
            var childRightMargin = 0
            if (lp is MarginLayoutParams) {
                val marginLayoutParam = lp as MarginLayoutParams
                childLeftMargin += marginLayoutParam.leftMargin
                childRightMargin += marginLayoutParam.rightMargin
            }
            // A single-line group never wraps, so maxLines has no effect on it.
            if (childLeft + childLeftMargin + child.measuredWidth > childRight && !isSingleLine) {
                lineCount++
                if (maxLines in 1..lineCount) {
                    // With maxLines 2, the first wrap makes lineCount 1 and goes on; the second
                    // makes it 2 and stops, so two lines stay.
                    break
                }
                childLeft = paddingLeft
                childTop = selfHeight + verticalSpacing
            }
            selfWidth = Math.max(selfWidth, childLeft + childLeftMargin + child.measuredWidth)
            selfHeight = childTop + child.measuredHeight
            childLeft += child.measuredWidth + childLeftMargin + childRightMargin + horizontalSpacing
            // Keep track of last child right margin
            if (indexOfChild(child) == childCount - 1) {
                selfWidth += childRightMargin
            }
            // Only children placed on a kept line are subtracted.
            remainingChildCount--
        }


        selfWidth += paddingRight
        selfHeight += paddingBottom
        // Hides from the end: 10 children with 6 placed hides indices 9, 8, 7 and 6.
        for (i in 1..remainingChildCount) {
            getChildAt(childCount - i)?.hide()
        }
        // restore the overflow chip's own text
        overflowChip?.let { c ->
            c.apply {
                text = overflowText
            }
            // The text width changed, so the chip is measured again.
            measureChild(overflowChip, widthMeasureSpec, heightMeasureSpec)
        }
        // no point to show +0
        if (remainingChildCount > 0) {
            // The last visible chip becomes the overflow chip, and its text is saved to restore
            // later. last throws if no Chip is visible.
            val lastVisibleChip = getLastVisibleChip()
            overflowChip = lastVisibleChip
            overflowText = lastVisibleChip.text.toString()
        }
        setMeasuredDimension(
            if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST && selfWidth > widthSize) widthSize else selfWidth,
            if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST && selfHeight > heightSize) heightSize else selfHeight
        )
    }

    private fun getLastVisibleChip(): Chip {
        return childViews().filterIsInstance<Chip>().last { it.visibility == View.VISIBLE }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            lineCount = 0
            return
        }
        lineCount = 1
        // display remaining chip count
        if (showOverflowCount && remainingChildCount > 0) {
            overflowChip?.let { c ->
                c.apply {
                    // Counts the chip itself and every child after it: 10 children with the chip
                    // at index 5 gives "+ 5".
                    text = "+ ${childCount - indexOfChild(this)}"
                }
                measureChild(overflowChip, widthMeasureSpec, heightMeasureSpec)

                // expand the group when the overflow chip is tapped
                if (collapsible) {
                    c.setOnClickListener { expand() }
                }
            }
        }

        val isRtl = ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL

        var offset: Int = if (isRtl) paddingRight else paddingLeft

        var childTop = paddingTop
        var childBottom = paddingTop
        var childLeft = offset

        val max = r - l - if (isRtl) paddingLeft else paddingRight

        for (child in childViews()) {
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams
            var leftMargin = 0
            var rightMargin = 0
            if (lp is MarginLayoutParams) {
                // Start and end margins are used here so they mirror in RTL.
                leftMargin = MarginLayoutParamsCompat.getMarginStart(lp)
                rightMargin = MarginLayoutParamsCompat.getMarginEnd(lp)
            }
            if (child.measuredWidth + childLeft + leftMargin > max && !isSingleLine) {
                childLeft = offset
                childTop = childBottom + verticalSpacing
                lineCount++
            }
            val childLeft1 = childLeft + leftMargin
            val childRight = childLeft1 + child.measuredWidth
            childBottom = childTop + child.measuredHeight
            if (isRtl) {
                // RTL mirrors the left-to-right position by subtracting from max.
                child.layout(max - childRight, childTop, max - childLeft - leftMargin, childBottom)
            } else {
                child.layout(childLeft1, childTop, childRight, childBottom)
            }

            childLeft += leftMargin + rightMargin + child.measuredWidth + horizontalSpacing
        }
    }
}
