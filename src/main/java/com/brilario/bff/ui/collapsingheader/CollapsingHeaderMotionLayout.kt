/*
 * A MotionLayout that inflates its own header layout and drives its transition from the scroll
 * offset of a parent AppBarLayout. Once attached to a window, it registers itself as the app bar's
 * offset listener. Each offset change sets progress to the fraction scrolled. The title gets two
 * lines when fully expanded and one line otherwise. Setters and icon getters expose views of the
 * inflated binding to callers.
 */
package com.brilario.bff.ui.collapsingheader

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout
import com.brilario.R
import com.brilario.bff.databinding.ViewCollapsingHeaderMotionLayoutBinding

class CollapsingHeaderMotionLayout(context: Context, attrs: AttributeSet?) :
    MotionLayout(context, attrs, 0), AppBarLayout.OnOffsetChangedListener {

    /**
     * The layout is inflated without attaching, added with addView, and the binding is bound to
     * that inflated root.
     */
    private val binding: ViewCollapsingHeaderMotionLayoutBinding =
        ViewCollapsingHeaderMotionLayoutBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.view_collapsing_header_motion_layout, this, false
            ).also(::addView)
        )

    fun setToolbarTitle(title: String) {
        binding.collapsingHeaderToolbarText.text = title
    }

    fun setCollapsingHeaderTitle(title: String) {
        binding.collapsingHeaderTitle.text = title
    }

    fun setAdditionalText(additionalText: Spanned) {
        binding.collapsingHeaderAdditionalText.text = additionalText
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Motion progress follows how far the app bar has been scrolled.
        val seekPosition =
            -verticalOffset / (appBarLayout?.totalScrollRange?.toFloat() ?: verticalOffset.toFloat())

        // Example: a totalScrollRange of 300 and a verticalOffset of -150 give 150 / 300 = 0.5. An
        // offset of 0 gives 0, the expanded state.
        progress = seekPosition

        // maxLines is compared before writing, so it is set only when progress crosses between
        // zero and non-zero, not on every offset event.
        if (progress == 0F && binding.collapsingHeaderTitle.maxLines == 1) {
            binding.collapsingHeaderTitle.maxLines = 2
        } else if (progress != 0F && binding.collapsingHeaderTitle.maxLines == 2) {
            binding.collapsingHeaderTitle.maxLines = 1
        }
    }

    override fun onAttachedToWindow() {
        // Registration happens only when the direct parent is an AppBarLayout; under any other
        // parent, progress never follows scrolling.
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    /**
     * Returns the binding's view itself, so changes made by callers apply to the header directly.
     */
    val toolbarIcon: ImageView
        get() = binding.collapsingHeaderToolbarIcon

    val additionalIcon: ImageView
        get() = binding.collapsingHeaderAdditionalIcon
}
