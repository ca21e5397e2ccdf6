/*
 * Inflates a checkbox, progress bar, error image and message text into this RelativeLayout and
 * switches between them by status. Callers read the checkbox, image and message through getters;
 * the progress bar is reachable only through binding.
 */
package com.brilario.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brilario.R
import com.brilario.core.databinding.LoadingCheckboxBinding
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show

class LoadingCheckBox(context_: Context, attrs: AttributeSet?) : RelativeLayout(context_, attrs, 0) {

  val binding: LoadingCheckboxBinding

  init {
    // Inflating with this view as root attaches the layout's children to it, which the bind call
    // on the next line needs in order to find them.
    LayoutInflater.from(context_)
        .inflate(R.layout.loading_checkbox, this)
    binding = LoadingCheckboxBinding.bind(this) /* will find sub views */
  }

  val checkboxView : CheckBox
    get() = binding.checkbox

  val errorImage : ImageView
    get() = binding.errorImage

  val checkboxMessage: TextView
    get() = binding.checkboxMessage

  /**
   * Each status sets the visibility of the progress bar, checkbox and error image. Only ERROR and
   * DISABLED touch the checked state, setting it to true and false.
   */
  fun applyStatus(status: LoadingCheckboxStatus)
  {
    when(status)
    {
      LoadingCheckboxStatus.ERROR -> {
        binding.progressBar.hide()
        binding.checkbox.show()
        binding.errorImage.hide()
        binding.checkbox.isChecked = true
      }
      LoadingCheckboxStatus.DISABLED -> {
        binding.progressBar.hide()
        binding.checkbox.show()
        binding.errorImage.hide()
        binding.checkbox.isChecked = false
      }
      LoadingCheckboxStatus.NORMAL -> {
        binding.progressBar.show()
        binding.checkbox.hide()
        binding.errorImage.hide()
      }
      LoadingCheckboxStatus.UNEXPECTED -> {
        binding.progressBar.hide()
        binding.checkbox.hide()
        binding.errorImage.show()
      }
    }
    invalidate()
  }
}
