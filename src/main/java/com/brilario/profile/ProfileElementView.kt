/*
 * Shows one profile entry, made of an icon, a label and a content text, inside this
 * CoordinatorLayout. The init block sets all three from XML attributes. Later, the content setter
 * or fillContent replaces the text, and the highlightContent setter switches its emphasis style.
 * The companion joins string lists into multi-line content.
 */
package com.brilario.profile

import android.content.Context
import android.graphics.Typeface
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.brilario.R

class ProfileElementView @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0)
    : CoordinatorLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.view_profile_element_content_textview)
    lateinit var contentTextView: TextView

    @BindView(R.id.view_profile_element_content_label)
    lateinit var labelTextView: TextView

    @BindView(R.id.view_profile_element_profile_imageview)
    lateinit var profileImageView: ImageView

    init {
        // Values are read by index (icon 0, label 1, content 2) before the array is recycled.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProfileElementView, 0, 0)
        val label = a.getString(1)
        val content = a.getString(2)
        val icon = a.getDrawable(0)

        a.recycle()

        val inflater: LayoutInflater = LayoutInflater.from(context)
        // This must come before ButterKnife.bind, which fills the lateinit views used below.
        inflater.inflate(R.layout.view_profile_element, this, true)
        ButterKnife.bind(this)

        labelTextView.text = label
        contentTextView.text = content
        profileImageView.setImageDrawable(icon)
        labelTextView.setAllCaps(true)
    }

    internal fun fillContent(txt : String) {
        contentTextView.text = txt
        invalidate()
    }

    /**
     * The initializer skips the setter and runs after init, so the XML content stays until content
     * is assigned.
     */
    var content: String = ""
        set(value) {
            field = value
            fillContent(value)
        }

    var highlightContent: Boolean = false
        set(value) {
            field = value
            setContentStyle(value)
        }

    private fun setContentStyle(highlighting: Boolean) {
        when {
            highlighting -> {
                contentTextView.setTypeface(contentTextView.typeface, Typeface.BOLD)
                contentTextView.setTextColor(ContextCompat.getColor(contentTextView.context, R.color.colorPrimary))
            }
            else -> {
                // This also drops any typeface the layout set, not just the bold style.
                contentTextView.typeface = Typeface.DEFAULT
                contentTextView.setTextColor(ContextCompat.getColor(contentTextView.context, R.color.squid_ink))
            }
        }
        contentTextView.setAllCaps(highlighting)
    }

    companion object {
        /**
         * Joins entries with newlines, e.g. [a, b, c] gives a\nb\nc; a single entry comes back
         * unchanged, and an empty list throws.
         */
        internal fun formatStringArray(list: List<String>): String {
            return list.subList(1, list.size)
                    .fold(list[0]) { item, str -> item + "\n" + str }
        }
    }
}
