package androidx.activity

import android.os.HandlerThread
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.brilario.core.extensions.ViewExtensions
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.Navigator
import com.brilario.onboarding.steps.alldone.OnBoardingAllDoneActivity
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.SimulationPresenter
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.home.ui.adapter.viewholder.HomeVideoViewHolder
import com.brilario.core.databinding.LoadingBinding
import com.brilario.simulation.databinding.StepVisualsBinding

// Runs the branch selected by action on the wrapped object target. The shrinker had also merged in
// runnables private to Room, ExoPlayer, WorkManager, Material, Emoji2 and Firebase (codes 0, 2-4,
// 6-14, 16-22); those libraries run their own copies, and their internals have no public form, so
// only the app's codes and the ones with a public API are kept here.
class i(@JvmField val target: Any?, @JvmField val action: Int) : Runnable {

    override fun run() {
        when (action) {
            1 -> (target as Toolbar).collapseActionView()
            5 -> {
                i(target)
                throw NullPointerException()
            }
            15 -> (target as HandlerThread).quit()
            23 -> {
                val holder = target as HomeVideoViewHolder
                holder.checkVideoPosition()
            }
            24 -> {
                val binding = target as LoadingBinding
                val root = binding.root as FrameLayout
                ViewExtensions.hide(root)
            }
            25 -> {
                val activity = target as OnBoardingAllDoneActivity
                Navigator.navigate(activity, Destination.HOME, null, null, 268533760)
                // finish runs only after navigate returns.
                activity.finish()
            }
            26 -> {
                val activity = target as SimulationActivity
                activity.binding.stepVisuals.imageView.setImageDrawable(null)
            }
            27 -> {
                val binding = target as StepVisualsBinding
                val container = binding.container
                ViewExtensions.hide(container)
            }
            28 -> {
                val presenter = target as SimulationPresenter
                val binding = presenter.binding
                if (binding != null) {
                    val container = binding.videoContainer
                    if (container != null) {
                        container.removeView(presenter.resultsSummary)
                    }
                }
            }
            else -> {
                // Every code not matched above lands here (the app uses 29), so target must be a
                // TransitionActivity or the cast throws.
                val activity = target as TransitionActivity
                val args = activity.args
                if (args != null) {
                    val delegate = activity.delegate
                    if (delegate != null) {
                        delegate.onModeChosen(args, activity.currentMode, false)
                    }
                }
            }
        }
    }
}
