package com.brilario.procedure.scenarios

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.isBigScreen
import com.brilario.data.sharedpreferences.ScenariosPreferences
import com.brilario.procedure.databinding.ProcedureSwitcherBinding

/**
 * Two-page welcome shown in a ViewSwitcher: child 0 is the intro, child 1 the accept page. The
 * dialog can't be cancelled, so it closes only through the close icon or Accept.
 */
class ScenariosWelcomeDialog : DialogFragment() {

    private val binding: ProcedureSwitcherBinding by viewBinding(WelcomeBindingFactory)

    /**
     * Called after the dialog dismisses itself. The shown callers always pass false.
     */
    var onDismissed: ((orientationChange: Boolean) -> Unit)? = null
    /**
     * Holds the x of the last ACTION_DOWN, compared on ACTION_UP.
     */
    private var touchStartX = 0f

    private inner class SwipeTouchListener : (View, MotionEvent) -> Boolean {
        override fun invoke(v: View, event: MotionEvent): Boolean {
            var eventConsumed = true
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartX = event.x
                }
                MotionEvent.ACTION_UP -> {
                    // A release more than 50 px to the right of the press goes back to the intro
                    // (e.g. down at 100, up at 151). Any other release, including a plain tap,
                    // moves to the accept page.
                    if (event.x > touchStartX + 50) {
                        // Swiping left to right
                        if (binding.viewSwitcher.displayedChild != 0) {
                            binding.viewSwitcher.apply {
                                setInAnimation(activity, R.anim.in_left)
                                setOutAnimation(activity, R.anim.out_right)
                                // With two children, showNext() from child 1 wraps to child 0, so
                                // it serves as "previous" here.
                                showNext()
                            }
                            binding.firstIcon.setImageResource(R.drawable.selected_dot)
                            binding.secondIcon.setImageResource(R.drawable.unselected_dot)
                            binding.actionButton.setText(R.string.generic_next)
                        }
                    } else {
                        // Swiping right to left
                        showAcceptPage()
                    }
                }
                else -> eventConsumed = false
            }
            // Only DOWN and UP are consumed, so other actions fall through to the switcher.
            return eventConsumed
        }
    }

    private val swipeListener: SwipeTouchListener = SwipeTouchListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_scenarios_welcome, parent, false)
        // requestFeature only works before the dialog's content is set, and DialogFragment sets it
        // after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches are ignored.
        isCancelable = false
        return view
    }

    override fun onStart() {
        super.onStart()
        // On small screens the dialog fills the width and wraps its height, while big screens keep
        // the default size. A null context counts as not big.
        if (context?.isBigScreen() != true) {
            dialog?.window?.apply {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewSwitcher.setOnTouchListener { v, event -> swipeListener(v, event) }
        // Closing saves no preferences, so scenarios stay in their previous state.
        binding.thirdIcon.setOnClickListener {
            dismissAllowingStateLoss()
            onDismissed?.invoke(false)
        }
        binding.actionButton.setOnClickListener {
            // On the accept page, both flags are written in one edit before dismissing. On the
            // intro the button acts like a forward swipe.
            if (binding.viewSwitcher.displayedChild != 0) {
                val prefs = ScenariosPreferences(requireContext())
                prefs.edit {
                    setScenariosEnabled(true)
                    setFirstUseDialogDisplayed(true)
                }
                dismissAllowingStateLoss()
                onDismissed?.invoke(false)
            } else {
                showAcceptPage()
            }
        }
    }

    private fun showAcceptPage() {
        // This guard keeps repeated taps or swipes from moving off the accept page, because
        // showNext() on the last child wraps back to child 0.
        if (binding.viewSwitcher.displayedChild == 1) return
        binding.viewSwitcher.apply {
            setInAnimation(activity, R.anim.in_right)
            setOutAnimation(activity, R.anim.out_left)
            showNext()
        }
        binding.firstIcon.setImageResource(R.drawable.unselected_dot)
        binding.secondIcon.setImageResource(R.drawable.selected_dot)
        // Enable scrolling only when not on a big screen
        if (context?.isBigScreen() != true) {
            // The disclaimer scrolls by itself on small screens.
            binding.headerView.titleText.movementMethod = ScrollingMovementMethod()
        }
        binding.actionButton.setText(R.string.generic_accept)
    }

    companion object {
        const val TAG = "ScenariosWelcomeDialog"
    }
}
