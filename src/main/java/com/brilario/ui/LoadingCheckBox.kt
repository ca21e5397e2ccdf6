/*
 * A compound view that inflates its own layout into itself and shows one of a check box, a
 * progress spinner or an error image, chosen by changeState. ButterKnife binds the child views
 * after inflation, so the lateinit fields can be used once construction finishes. Only CHECKED and
 * NOT_CHECKED set the check mark. LOADING and ERROR hide the check box but leave its checked value
 * as it was.
 */
package com.brilario.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.brilario.R

class LoadingCheckBox @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.checkBox)
    lateinit var checkBox: CheckBox

    @BindView(R.id.errorImage)
    lateinit var errorImage: ImageView

    @BindView(R.id.loading)
    lateinit var loading: ProgressBar

    @BindView(R.id.message)
    lateinit var message: TextView

    init {

        // attachToRoot true places the inflated children directly under this RelativeLayout.
        // Binding has to follow, because the ids exist only after inflation.
        LayoutInflater.from(context).inflate(R.layout.view_loading_checkbox, this, true)

        ButterKnife.bind(this)
    }

    /**
     * For example, calling CHECKED, then LOADING, then NOT_CHECKED shows a ticked box, then the
     * spinner with the box still ticked underneath, then an unticked box.
     */
    fun changeState(status: Status) {

        when (status) {

            LoadingCheckBox.Status.CHECKED -> {

                // INVISIBLE rather than GONE keeps each hidden child's space in the
                // RelativeLayout, so switching states does not shift the layout.
                loading.visibility = View.INVISIBLE
                checkBox.visibility = View.VISIBLE
                errorImage.visibility = View.INVISIBLE

                checkBox.isChecked = true
            }

            LoadingCheckBox.Status.NOT_CHECKED -> {

                loading.visibility = View.INVISIBLE
                checkBox.visibility = View.VISIBLE
                errorImage.visibility = View.INVISIBLE

                checkBox.isChecked = false
            }

            LoadingCheckBox.Status.LOADING -> {

                loading.visibility = View.VISIBLE
                checkBox.visibility = View.INVISIBLE
                errorImage.visibility = View.INVISIBLE
            }

            LoadingCheckBox.Status.ERROR -> {

                loading.visibility = View.INVISIBLE
                checkBox.visibility = View.INVISIBLE
                errorImage.visibility = View.VISIBLE
            }
        }

        // Requests a redraw after the visibility and checked changes.
        invalidate()
    }

    enum class Status {

        CHECKED,
        NOT_CHECKED,
        LOADING,
        ERROR
    }
}
