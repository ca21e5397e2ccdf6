/*
 * Runs a short onboarding flow as a pager of steps and returns the incoming model as the activity
 * result. The steps come from the fields that model lists as missing. onCreate reads the model
 * from the intent and adds one fragment per step through the presenter's view. It then attaches
 * the adapter and sets the first progress value. Pages move only through nextStep and
 * navigateBack; after the last step an "all done" view fades out, and finishListener sets the
 * result and finishes.
 */
package com.brilario.procedure.miniOnboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.core.extensions.PageChangeListener
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.getParcelableExtraCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.visible
import com.brilario.core.firebase.EventLogger
import com.brilario.procedure.dagger.ActivityModule
import com.brilario.procedure.dagger.ProcedureComponent
import com.brilario.procedure.databinding.ProcedureProgressBinding
import com.brilario.procedure.miniOnboarding.OnboardingField.FIRST_NAME
import com.brilario.procedure.miniOnboarding.OnboardingField.HOSPITAL
import com.brilario.procedure.miniOnboarding.OnboardingField.LAST_NAME
import com.brilario.procedure.miniOnboarding.hospital.MiniOnboardingHospitalFragment
import com.brilario.procedure.miniOnboarding.name.NameFragment

class MiniOnboardingActivity : AppCompatActivity(), MiniOnboardingView {
    /**
     * Not synchronized, so it must only be read on the main thread; setContentView in onCreate is
     * the first read, so every later use sees the same views.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ProcedureProgressBinding.inflate(layoutInflater) }

    lateinit var presenter: MiniOnboardingPresenter

    /**
     * Its fragment list starts empty and grows only through addStepForField; pager positions index
     * straight into it.
     */
    val adapter by lazy { StepPagerAdapter(supportFragmentManager, lifecycle) }

    /**
     * Kept so onDestroy can detach finishListener from a fade that is still running.
     */
    internal var fadeAnimator: ViewPropertyAnimator? = null

    /**
     * The model whose auth requirements decide the steps; null when the intent carried neither
     * accepted model type.
     */
    private var viewModel: MiniOnboardingViewModel? = null

    /** The older specialty screen's model (common/EulaFlow): the steps come from it, and it goes back as that screen's result. */
    private var hostModel: com.brilario.data.library.model.MiniOnboardingViewModel? = null

    /**
     * When an animation it listens to ends, shows the toolbar's root layout at full opacity.
     */
    internal val fadeInListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            with(binding.toolbarView) {
                rootLayout.show()
                rootLayout.alpha = 1f
            }
        }
    }

    /**
     * Runs when the all-done fade ends. It returns the older model when one was received, so the
     * caller gets back the type it sent, and otherwise the converted model, under the same key it
     * was read from.
     */
    internal val finishListener = object : AnimatorListenerAdapter(){
        override fun onAnimationEnd(animation: Animator) {
            val intent = Intent()
            with(intent) {
                putExtra(INTENT_KEY, hostModel ?: viewModel)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The presenter only holds the view; the step calls below go through presenter.view, which
        // is this activity until onDestroy clears it.
        presenter = createComponent().miniOnboardingProvider.get()
        presenter.view = this
        with(binding.pagerView) {
            registerOnPageChangeCallback(PageChangeListener {
                getCurrentStep()?.onPageSelected()
            })
            // With swiping off, pages change only through nextStep and navigateBack, which also
            // keep the progress bar in step.
            isUserInputEnabled = false
            offscreenPageLimit = 2
        }
        // Accepts either model type: the older one is kept for the result and converted for use
        // here. Any other parcelable leaves both null, and the activity finishes below.
        val model = intent.getParcelableExtraCompat(INTENT_KEY, Parcelable::class.java)
        hostModel = model as? com.brilario.data.library.model.MiniOnboardingViewModel
        viewModel = model as? MiniOnboardingViewModel ?: hostModel?.toMiniOnboardingViewModel()

        if (viewModel?.authRequirements != null) {
            // A single name step covers both the first and the last name,
            // so it is added only once
            val missingFieldsList = viewModel?.authRequirements?.missingFields?.toMutableList()
            // Example: missing [FIRST_NAME, LAST_NAME, HOSPITAL] becomes [LAST_NAME, HOSPITAL],
            // giving a name page then a hospital page; FIRST_NAME alone still yields one name
            // page.
            if (missingFieldsList?.containsAll(listOf(FIRST_NAME, LAST_NAME)) == true) {
                missingFieldsList.remove(FIRST_NAME)
            }

            missingFieldsList?.forEach {
                presenter.view?.addStepForField(it)
            }

            // All steps are added before the adapter is attached, so updateProgress divides by the
            // final step count.
            presenter.view?.setupPager()
            presenter.view?.updateProgress()
        }
        else {
            EventLogger.logNonFatal("MiniOnboardingViewModel is missing from Intent. Closing activity.")
            finish()
        }

        // If no current step can be read, the back press does nothing.
        addBackPressedCallback({
            // Let the current step handle the back event before going back a step
            getCurrentStep()?.also {
                if (!it.onBackPressed()) {
                    navigateBack()
                }
            }
        }, false)
    }

    /**
     * Builds a new procedure graph on each call, over this activity and the application context;
     * onCreate calls it once to get the presenter.
     */
    fun createComponent(): ProcedureComponent {
        return ProcedureComponent(ActivityModule(this), l0.appComponent(applicationContext))
    }

    /** The older steps' graph (the hospital and name fragments), over the app-wide graph. */
    fun componentInstance(): MiniOnboardingComponent =
        DaggerMiniOnboardingComponent(DaggerMiniOnboardingComponent.Builder().apply {
            applicationComponent = (application as MainApplication).getComponentInstance()
        })

    /**
     * The close button: leaves the remaining steps undone and ends the activity without a result.
     */
    fun skipOrFinish() {
        finish()
    }

    /**
     * Reads the fragment at the pager's current position from the adapter's list; if it is not a
     * MiniOnboardingStep, logs a non-fatal event and returns null.
     */
    fun getCurrentStep(): MiniOnboardingStep? {
        return (adapter.fragments[binding.pagerView.currentItem] as? MiniOnboardingStep) ?: run {
            EventLogger.logNonFatal("Null value returned trying to get the current fragment in the MiniOnBoarding viewpager")
            null
        }
    }

    /**
     * Drops the references back to this activity, so a late fade end cannot set a result on or
     * finish a destroyed activity.
     */
    override fun onDestroy() {
        binding.toolbarView.rootLayout.setOnClickListener(null)
        presenter.view = null
        fadeAnimator?.setListener(null)
        super.onDestroy()
    }

    /**
     * Also hides the no-connection view, so it does not stay over the step being left.
     */
    fun navigateBack() {
        binding.noConnection.root.hide()

        val viewPager = binding.pagerView
        // Go back to the previous step if there is one
        if (viewPager.currentItem > INITIAL_PAGE) {
            viewPager.setCurrentItem(viewPager.currentItem - 1)
            updateProgress()
        }
        // Close the activity in case there is no previous step
        else {
            finish()
        }
    }

    override fun setupPager() {
        binding.pagerView.adapter = adapter
    }

    override fun addStepForField(field: OnboardingField) {
        when (field) {
            FIRST_NAME, LAST_NAME, HOSPITAL -> {
                val fragment = if (field == HOSPITAL) MiniOnboardingHospitalFragment() else NameFragment()
                // Replaces the list with a new one that holds the fragment last, so the index
                // found is the last position and the pager is told of that one insertion.
                adapter.fragments = adapter.fragments + fragment
                adapter.fragments.indexOf(fragment).takeIf { it != -1 }?.let { adapter.notifyItemInserted(it) }
            }
        }
    }

    /** A step is done: the next step, or on the last one the "all done" view, then the result. */
    fun nextStep() {
        binding.root.hideKeyboard()
        val viewPager = binding.pagerView
        // Example: with 3 steps, currentItem 1 moves to page 2; at currentItem 2 the else branch
        // runs the all-done fade instead.
        if (viewPager.currentItem + 1 < adapter.fragments.size) {
            viewPager.currentItem = viewPager.currentItem + 1
            updateProgress()
        } else {
            // last page: show the "all done" view, then fade it out
            binding.allDone.allDoneContainer.apply {
                visible()
                // Stays fully visible for anim_all_done_duration, then fades over
                // anim_duration_medium. finishListener receives the animation end.
                fadeAnimator = animate()
                    .setStartDelay(resources.getInteger(R.integer.anim_all_done_duration).toLong())
                    .setDuration(resources.getInteger(R.integer.anim_duration_medium).toLong())
                    .alpha(0f)
                    .setListener(finishListener)
            }
        }
    }

    /**
     * Tapping the view hides it; navigateBack hides it as well.
     */
    fun showNoConnectionView() {
        binding.noConnection.root.apply {
            visible()
            setOnClickListener { visibility = android.view.View.GONE }
        }
    }

    /**
     * Example with 3 steps: currentItem 0 gives 1*100/3 = 33 and currentItem 1 gives 66, because
     * integer division rounds down. currentItem 2 is the last page and gives 100. The bar animates
     * from its present value.
     */
    override fun updateProgress() {
        var progress = 0
        val currentPage = binding.pagerView.currentItem + 1

        if (currentPage >= adapter.fragments.size) {
            progress = PROGRESS_COMPLETE
        } else {
            progress = currentPage * PROGRESS_COMPLETE / adapter.fragments.size
        }

        val progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", progress)
        with(progressAnimator) {
            duration = binding.progressBar.context.resources.getInteger(
                R.integer.anim_duration_medium
            ).toLong()
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    companion object {
        /**
         * Used both to read the incoming model and to return the result.
         */
        private const val INTENT_KEY = "MiniOnboardingViewModel key"

        /**
         * The first pager position; navigateBack finishes the activity instead of going below it.
         */
        const val INITIAL_PAGE = 0

        /**
         * The progress value for the last page; updateProgress scales earlier pages against it.
         */
        const val PROGRESS_COMPLETE = 100
    }
}
