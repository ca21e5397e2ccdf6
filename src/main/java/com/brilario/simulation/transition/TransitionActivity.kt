/*
 * Runs the screen shown between simulation phases, built from a TransitionDialogModel passed as
 * the "model" intent extra. onCreate builds a TransitionPresenter, attaches this activity as its
 * view, and hands click, back-press and lifecycle events to the presenter's listener, held in
 * delegate. The presenter drives the screen back through the TransitionView methods: it sets the
 * title, sets up the two mode buttons, starts or cancels the countdown line, and shows the share
 * dialog. A chosen mode goes back to the caller as a RESULT_OK result, after which the activity
 * finishes.
 */
package com.brilario.simulation.transition

import androidx.viewbinding.ViewBindings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvent
import com.brilario.core.dialog.AlertDialog
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.getParcelableExtraCompat
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.utils.DynamicAppLauncher
import com.brilario.core.utils.LaunchDynamicAction
import com.brilario.simulation.databinding.NegativeChipsBinding
import com.brilario.simulation.databinding.ActivityPhaseTransitionBinding
import com.brilario.simulation.databinding.ChipsBinding
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.di.SimulationArgs
import timber.log.Timber

class TransitionActivity : AppCompatActivity(), TransitionView {

    /**
     * Assigned only in onCreate; onDestroy reads it, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: TransitionPresenter

    /**
     * Set through setDelegate to the presenter's listener; every forwarding call uses a safe call,
     * so nothing is sent while it is null.
     */
    var delegate: TransitionView.Listener? = null

    /**
     * Stays null when the intent has no "model" extra; onCreate then wires no share, exit, thumb
     * or chip clicks, and back presses do nothing.
     */
    var args: TransitionDialogModel? = null

    /**
     * Bound to the main looper so timeoutRunnable runs on the UI thread; dismiss posts it and
     * hideTransition removes it.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * A new drawable is built on each dismiss call, so the countdown animation always starts from
     * its first frame.
     */
    var timerDrawable: AnimatedVectorDrawableCompat? = null

    /**
     * NONE is enough because the binding is only touched on the main thread; the first access, in
     * onCreate, inflates the layout with no parent. Each lookup throws with the resource name if
     * the id is missing, so lookups whose result is not kept still check that the layout contains
     * that view.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_phase_transition, null, false)
        view.requireChild<Guideline>(R.id.buttons_guideline)
        val completedMessage = view.requireChild<TextView>(R.id.completed_message)
        val completedPhaseShareButton = view.requireChild<ImageButton>(R.id.completed_phase_share_button)
        view.requireChild<ImageButton>(R.id.completed_phase_share_icon)
        view.requireChild<TextView>(R.id.completed_phase_share_text)
        view.requireChild<TextView>(R.id.current_phase_info)
        val exitButton = view.requireChild<TextView>(R.id.exit_button)
        val firstButton = view.requireChild<Button>(R.id.first_button)
        val rateThisPhaseTitle = view.requireChild<TextView>(R.id.rate_this_phase_title)
        val secondButton = view.requireChild<Button>(R.id.second_button)
        val thanksFeedback = view.requireChild<TextView>(R.id.thanks_feedback)
        val thanksThumbMessage = view.requireChild<TextView>(R.id.thanks_thumb_message)
        val thumbsDownButton = view.requireChild<ImageButton>(R.id.thumbs_down_button)
        val thumbsUpButton = view.requireChild<ImageButton>(R.id.thumbs_up_button)
        val timerLine = view.requireChild<ImageView>(R.id.timer_line)
        ActivityPhaseTransitionBinding(
            view as ConstraintLayout,
            completedMessage,
            completedPhaseShareButton,
            exitButton,
            firstButton,
            rateThisPhaseTitle,
            secondButton,
            thanksFeedback,
            thanksThumbMessage,
            thumbsDownButton,
            thumbsUpButton,
            timerLine
        )
    }

    /**
     * The runnable that dismiss posts after the timer delay and hideTransition cancels.
     */
    val timeoutRunnable = androidx.activity.i(this, 29)

    /**
     * Starts as LEARN and is replaced by the first button's mode each time startPhase runs.
     */
    var currentMode = TransitionMode.LEARN

    /**
     * Built in onCreate from the activity layout and set back to null in onDestroy, so the let
     * blocks in onCreate run only while they exist.
     */
    var chipsBinding: ChipsBinding? = null
    var negativeChipsBinding: NegativeChipsBinding? = null

    /**
     * Returns the mode to the caller by enum name, e.g. TEST becomes "TEST" under "phase_mode",
     * then finishes right away.
     */
    override fun showMode(mode: TransitionMode) {
        Timber.d("Selected type: $mode")
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("phase_mode", mode.name)
        })
        finish()
    }

    override fun startPhase(
            index: Int,
            firstMode: TransitionMode,
            firstType: TransitionType,
            firstIncludeTest: Boolean,
            secondMode: TransitionMode,
            secondType: TransitionType,
            secondIncludeTest: Boolean
    ) {
        with(binding) {
            // A button whose phase includes a test shows index + 1, otherwise index: with index 2,
            // firstIncludeTest true gives 3 and false gives 2. A null text from getTransitionText
            // leaves the button empty.
            firstButton.text = getTransitionText(firstMode, firstType, if (firstIncludeTest) index + 1 else index)
            currentMode = firstMode
            firstButton.setOnClickListener(
                FirstModeClickListener(
                    this@TransitionActivity,
                    firstMode,
                    firstIncludeTest
                )
            )
            // Shown only when the model says the current phase has a test and a second mode
            // exists; with args null the button stays hidden, though its text and listener are
            // still set.
            secondButton.setVisible(args?.currentPhaseHasTest == true && secondMode != TransitionMode.NONE)
            secondButton.text = getTransitionText(secondMode, secondType, if (secondIncludeTest) index + 1 else index)
            secondButton.setOnClickListener(
                SecondModeClickListener(
                    this@TransitionActivity,
                    secondMode,
                    secondIncludeTest
                )
            )

            // Hidden only when the first mode is EXIT and there is no second mode, since the first
            // button then carries the back-to-procedure label itself.
            exitButton.setVisible(firstMode != TransitionMode.EXIT || secondMode != TransitionMode.NONE)
        }
    }

    override fun showShareDialog(deepLink: String?) {
        val packageManager = packageManager
        // getApplicationInfo throws NameNotFoundException when the package is not installed, which
        // is counted the same as a disabled app.
        val tsDynamicAppEnabled = try {
            packageManager.getApplicationInfo("co.uk.digitalsurgery.tsdynamic", 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.d("Sample Viewer not found")
            false
        }
        if (tsDynamicAppEnabled) {
            // The deep link only decides whether to launch; its value is not passed to the
            // launcher.
            if (deepLink != null) {
                DynamicAppLauncher.launchDynamicApp(this)
            }
        } else {
            // When the app is missing or disabled, an alert with an empty title is shown instead,
            // and its positive button runs LaunchDynamicAction.
            val dialog = AlertDialog
                    .create(
                            title = "",
                            message = getString(R.string.tsdynamic_deeplink_alert_message),
                            positiveButton = getString(R.string.common_ok),
                            onPositiveClick = LaunchDynamicAction(this)
                    )
            // Skipped once the activity is finishing, for example after showMode has called
            // finish.
            if (!isFinishing) {
                dialog.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Starts the countdown: the line is shown each time, but it is animated only when the model
     * exists and its procedure is not "espresso_mode", while the timed runnable is posted in every
     * case.
     */
    override fun dismiss() {
        timerDrawable = AnimatedVectorDrawableCompat.create(this, R.drawable.button_timer)
        binding.timerLine.apply {
            setImageDrawable(timerDrawable)
            show()
        }
        val model = args
        if (model != null && model.procedureName != "espresso_mode") {
            timerDrawable?.start()
        }
        // The delay comes from the pt_timer_time_ms integer resource, converted to the Long that
        // postDelayed expects.
        handler.postDelayed(
            timeoutRunnable,
            resources.getInteger(R.integer.pt_timer_time_ms).toLong()
        )
    }

    /**
     * Bolds the first place the name appears in the formatted title: if the title were "Done:
     * Incision", start is 6 and end is 6 + 8 = 14.
     */
    override fun showPhaseName(currentPhaseName: String) {
        val builder = SpannableStringBuilder(getString(R.string.sim_transition_title, currentPhaseName))
        val start = builder.indexOf(currentPhaseName)
        val end = currentPhaseName.length + start
        builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.completedMessage.text = builder
    }

    /**
     * Undoes dismiss. It also works before dismiss has ever run: removeCallbacks does nothing with
     * no pending post, and the drawable calls are skipped while timerDrawable is null.
     */
    override fun hideTransition() {
        handler.removeCallbacks(timeoutRunnable)
        binding.timerLine.visibility = View.INVISIBLE
        timerDrawable?.clearAnimationCallbacks()
        timerDrawable?.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here makes the lazy block inflate and check the layout before anything
        // else uses it.
        setContentView(binding.root)

        // The chip rows are part of the activity layout, so they are bound from its root
        val chipsRoot: View = binding.root
        chipsBinding = ChipsBinding(
            chipsRoot.requireChild(R.id.chip_accurate_test),
            chipsRoot.requireChild(R.id.chip_challenging),
            chipsRoot.requireChild(R.id.chip_challenging_test),
            chipsRoot.requireChild(R.id.chip_easy),
            chipsRoot.requireChild(R.id.chip_easy_test),
            chipsRoot.requireChild(R.id.chip_fast),
            chipsRoot.requireChild(R.id.chip_fun),
            chipsRoot.requireChild(R.id.chip_fun_test),
            chipsRoot.requireChild(R.id.chip_positive_other),
            chipsRoot.requireChild(R.id.chip_positive_other_test),
            chipsRoot.requireChild(R.id.chip_useful),
            chipsRoot.requireChild(R.id.positive_chips_phase_group),
            chipsRoot.requireChild(R.id.positive_chips_test_group)
        )
        val negativeChipsRoot: View = binding.root
        negativeChipsBinding = NegativeChipsBinding(
            negativeChipsRoot.requireChild(R.id.chip_boring),
            negativeChipsRoot.requireChild(R.id.chip_boring_test),
            negativeChipsRoot.requireChild(R.id.chip_confusing),
            negativeChipsRoot.requireChild(R.id.chip_inaccurate_test),
            negativeChipsRoot.requireChild(R.id.chip_negative_other),
            negativeChipsRoot.requireChild(R.id.chip_negative_other_test),
            negativeChipsRoot.requireChild(R.id.chip_not_looking_for_this),
            negativeChipsRoot.requireChild(R.id.chip_too_easy_test),
            negativeChipsRoot.requireChild(R.id.chip_too_hard_test),
            negativeChipsRoot.requireChild(R.id.chip_too_simple),
            negativeChipsRoot.requireChild(R.id.negative_chips_phase_group),
            negativeChipsRoot.requireChild(R.id.negative_chips_test_group)
        )

        val applicationContext = applicationContext
        // Builds the simulation component from the app-level component, only to obtain the share
        // helper that the presenter's constructor takes.
        val appComponent = l0.appComponent(applicationContext)
        val simulationComponent = DaggerSimulationComponent(SimulationArgs(this, false), appComponent)
        presenter = TransitionPresenter(simulationComponent.shareHelperProvider.get())

        args = intent.getParcelableExtraCompat("model", TransitionDialogModel::class.java)

        // The view is attached, and the delegate set, before the delegate is told about the phase
        // below.
        presenter.view = this
        setDelegate(presenter.listener)
        args?.run {
            // The phase name is reported before the completed model.
            delegate?.onPhaseNameChanged(currentPhaseName)
            delegate?.onPhaseCompleted(this)

            with(binding.completedPhaseShareButton) {
                // The share and exit buttons use the same listener class with this activity and
                // the model; the third argument, 1 here and 0 for exit, tells them apart.
                setOnClickListener(TransitionButtonClickListener(this@TransitionActivity, this@run, 1))
            }

            // A LEARN previous phase wires the phase chips; any other mode wires the test chips.
            // The same event types, such as FeedbackFun and FeedbackEasy, are reused for both
            // sets.
            chipsBinding?.let {
                val phaseMode = this@run.previousPhaseMode
                when (phaseMode) {
                    TransitionMode.LEARN -> mapOf(
                            it.chipFast to AnalyticsEvent.FeedbackFast(),
                            it.chipFun to AnalyticsEvent.FeedbackFun(),
                            it.chipEasy to AnalyticsEvent.FeedbackEasy(),
                            it.chipUseful to AnalyticsEvent.FeedbackUseful(),
                            it.chipChallenging to AnalyticsEvent.FeedbackChallenging(),
                            it.chipPositiveOther to AnalyticsEvent.FeedbackPositiveOther()
                    )
                    else -> mapOf(
                            it.chipAccurate to AnalyticsEvent.FeedbackAccurate(),
                            it.chipFunTest to AnalyticsEvent.FeedbackFun(),
                            it.chipEasyTest to AnalyticsEvent.FeedbackEasy(),
                            it.chipChallengingTest to AnalyticsEvent.FeedbackChallenging(),
                            it.chipPositiveOtherTest to AnalyticsEvent.FeedbackPositiveOther()
                    )
                }.trackButtons()
            }

            negativeChipsBinding?.let {
                val phaseMode = this@run.previousPhaseMode
                when (phaseMode) {
                    TransitionMode.LEARN -> mapOf(
                            it.chipTooSimple as Button to AnalyticsEvent.FeedbackTooSimple(),
                            it.chipNotLookingForThis as Button to AnalyticsEvent.FeedbackNotLookingForThis(),
                            it.chipConfusing as Button to AnalyticsEvent.FeedbackConfusing(),
                            it.chipBoring as Button to AnalyticsEvent.FeedbackBoring(),
                            it.chipNegativeOther as Button to AnalyticsEvent.FeedbackNegativeOther()
                    )
                    else -> mapOf(
                            it.chipTooEasy as Button to AnalyticsEvent.FeedbackTooEasy(),
                            it.chipTooHard as Button to AnalyticsEvent.FeedbackTooHard(),
                            it.chipBoringTest as Button to AnalyticsEvent.FeedbackBoring(),
                            it.chipInaccurate as Button to AnalyticsEvent.FeedbackInaccurate(),
                            it.chipNegativeOtherTest as Button to AnalyticsEvent.FeedbackNegativeOther()
                    )
                }.trackButtons()
            }

            binding.exitButton.setOnClickListener(TransitionButtonClickListener(this@TransitionActivity, this@run, 0))
            // Both thumb buttons get listeners built from this activity and the current model.
            binding.thumbsDownButton.setOnClickListener(
                com.google.android.material.snackbar.o(this@TransitionActivity, 12, this@run)
            )
            binding.thumbsUpButton.setOnClickListener(
                com.intercom.input.gallery.adapter.a(this@TransitionActivity, 16, this@run)
            )
        }

        // A back press is handed on as choosing EXIT with no test, and only when a model exists.
        addBackPressedCallback({
            args?.let { delegate?.onModeChosen(it, TransitionMode.EXIT, false) }
        }, false)
    }

    override fun onDestroy() {
        // Clears the presenter's reference to this activity and drops both chip bindings before
        // the activity is destroyed.
        presenter.view = null
        chipsBinding = null
        negativeChipsBinding = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Every start of the activity sends onCancel, and every stop sends onExit before the
        // superclass stops.
        delegate?.onCancel()
    }

    override fun onStop() {
        delegate?.onExit()
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The flags are separate bits, so adding them gives the same value as or-ing them.
            // They are applied again each time focus returns, so the screen stays full screen
            // after dialogs or system bars take focus.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION +
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN +
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION +
                View.SYSTEM_UI_FLAG_FULLSCREEN +
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Picks a label from mode and type: TEST or LEARN with SCENARIO or PHASE formats the index
     * into the matching string. EXIT ignores both type and index, and every other combination
     * gives null.
     */
    fun getTransitionText(mode: TransitionMode, type: TransitionType, index: Int) = when (mode) {
        TransitionMode.TEST -> when (type) {
            TransitionType.SCENARIO -> getString(R.string.sim_transition_test_scenario, index)
            TransitionType.PHASE -> getString(R.string.sim_transition_test_phase, index)
            else -> null
        }
        TransitionMode.LEARN -> when (type) {
            TransitionType.SCENARIO -> getString(R.string.sim_transition_learn_scenario, index)
            TransitionType.PHASE -> getString(R.string.sim_transition_learn_phase, index)
            else -> null
        }
        TransitionMode.EXIT -> {
            getString(R.string.sim_transition_back_procedure)
        }
        else -> null
    }

    /**
     * The generated setter of the delegate property already has this JVM signature, because
     * nullability is not part of it, so this method needs a different JVM name.
     */
    @JvmName("setDelegateListener")
    fun setDelegate(listener: TransitionView.Listener) {
        delegate = listener
    }

    /**
     * Gives each chip in the map a click listener built from this activity and that chip's map
     * entry.
     */
    fun Map<Button, AnalyticsEvent>.trackButtons() {
        forEach { entry ->
            entry.key.setOnClickListener(com.google.android.material.snackbar.o(this@TransitionActivity, 13, entry))
        }
    }

    // Looks up a child view that the layout must contain and fails with its resource name otherwise
    private inline fun <reified T : View> View.requireChild(id: Int): T =
        ViewBindings.findChildViewById(this, id) as T?
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
