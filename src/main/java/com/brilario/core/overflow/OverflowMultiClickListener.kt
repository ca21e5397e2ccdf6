/*
 * Carries three untyped arguments whose meaning depends on kind and casts them only when clicked,
 * so a wrong type shows up as ClassCastException at click time. Kind 0 toggles the overflow
 * bookmark through OverflowMenuPopup, and kind 1 opens the speed selector dialog from a
 * VideoPlaybackController.
 */
package com.brilario.core.overflow

import android.view.View
import androidx.fragment.app.FragmentManager
import com.brilario.core.databinding.OverflowBinding
import com.brilario.video.videoplayer.SpeedSelectorFragment
import com.brilario.video.videoplayer.VideoPlaybackController
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.DatePickerQuestionKt

class OverflowMultiClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                OverflowMenuPopup.toggleBookmark(
                    second as OverflowBinding,
                    third as OverflowListener
                )
            }
            1 -> {
                // These bare casts smart-cast first, second and third for the code that follows.
                first as VideoPlaybackController
                second as () -> Number
                third as (Int) -> Unit
                // Does nothing when the fragment manager reference is empty.
                first.fragmentManagerRef.get()
                    ?.let { fm: FragmentManager ->
                        fm.beginTransaction().apply {
                            // The current value is truncated to an Int, so 1.5 becomes 1.
                            val currentSpeed = second().toInt()
                            val dialog = SpeedSelectorFragment(third, currentSpeed)
                            // Committing after the state is saved throws IllegalStateException, so
                            // the dialog is skipped in that case.
                            if (!fm.isStateSaved) {
                                dialog.show(this, "SelectSpeedDialog")
                            }
                        }
                    }
            }
            else -> {
                DatePickerQuestionKt.b(
                    first as com.google.android.material.timepicker.MaterialTimePicker,
                    second as Answer,
                    third as (Answer) -> Unit,
                    view
                )
            }
        }
    }
}
