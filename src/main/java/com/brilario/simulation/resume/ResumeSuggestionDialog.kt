/*
 * Shows a full-screen dialog telling the user which phase and step a procedure would resume at,
 * and lets them resume or restart it. onCreate reads the procedure from the arguments, builds the
 * simulation graph to get a ResumePresenter and hands it this dialog as its view. onViewCreated
 * then fills the title, subscribes to the phase that updates the count label and loads the
 * procedure icon as a thumbnail. Button choices and lifecycle events reach the parent fragment
 * through IResumeSuggestionListener. onDestroyView cancels any pending thumbnail load and disposes
 * the presenter's subscriptions.
 */
package com.brilario.simulation.resume

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.ErrorReporter
import androidx.compose.animation.o
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.loadFile
import com.brilario.core.extensions.loadUrl
import com.brilario.core.extensions.show
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.firebase.EventLogger
import com.brilario.core.glide.DrawableTarget
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.procedure.ProcedureAppModel
import com.brilario.simulation.databinding.FragmentResumeBinding
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.di.SimulationArgs
import timber.log.Timber

/**
 * A modal dialog which overlays on top of a procedure and displays some information about the next phase to be played,
 * letting the user resume it or restart the simulation from the start of the procedure.
 */
class ResumeSuggestionDialog : DialogFragment(R.layout.fragment_resume) {

    /**
     * Set only in onCreate when the arguments hold a parcelled procedure; while it is null,
     * onViewCreated takes its logging branch and the buttons log instead of calling the listener.
     */
    internal var procedure: ProcedureAppModel? = null

    /**
     * Left unset when onCreate returns early, which is why onDestroyView checks isInitialized
     * before using it.
     */
    lateinit var presenter: ResumePresenter

    internal val binding by viewBinding(FragmentResumeBinding::bind)
    /**
     * Non-null only while a thumbnail load is in flight, so onDestroyView knows whether a Glide
     * request still needs clearing.
     */
    private var thumbnailView: ImageView? = null

    /**
     * When the image is ready, this target drops the pending-load marker, shows the thumbnail, and
     * hides and stops the loading indicator.
     */
    private val thumbnailCallback = DrawableTarget(
        onResourceReady = {
            binding.run {
                thumbnailView = null
                show(phaseThumbnail)
                hide(resumeSuggestionLoading)
                resumeSuggestionLoading.clearAnimation()
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // making fragment full screen
        setStyle(2, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)

        // finish if problem with procedure
        val bundle = arguments
        // Without arguments there is no procedure to show, so the dialog logs and dismisses before
        // any presenter is created.
        if (bundle == null) {
            dismissWithError()
            return
        }

        // deserialize procedure model
        val procedure =
            bundle.getParcelableCompat("ProcedureAppModel key", ProcedureAppModel::class.java)
        if (procedure == null) {
            dismissWithError()
            return
        }

        this.procedure = procedure

        // With no attached activity the elvis branch calls requireActivity, which throws, so the
        // assignment below never meets an unset presenter.
        activity?.let { activity ->

            val isTestPhase = procedure.resumePhaseDataModel?.launchMode == PhaseAction.TEST_PHASE

            val appComponent = l0.appComponent(activity.applicationContext)

            // The launch mode decides whether the graph is built for a test phase; the cast
            // requires the host activity to be an AppCompatActivity.
            val graph = DaggerSimulationComponent(SimulationArgs(activity as AppCompatActivity, isTestPhase), appComponent)

            presenter = graph.resumePresenter.get()
        } ?: requireActivity()

        // The onViewCreated blocks reach the binding through presenter.view, so nothing is drawn
        // there once this reference is cleared.
        presenter.view = this

    }

    override fun onDestroyView() {
        thumbnailView?.run {
            // the image may have not loaded, in that case the Glide load request is still running and we should cancel it...
            val context: Context? = (context as? Activity)?.takeIf {
                !it.isDestroyed && !it.isFinishing
            }
            context?.let {
                Glide.with(it).clear(this)
            }
        }

        // Accessing the presenter when onCreate returned before assigning it would throw
        // UninitializedPropertyAccessException.
        if (::presenter.isInitialized) presenter.run {
            // Stops the phase subscription and drops the presenter's reference to this dialog.
            disposables.dispose()
            view = null
        }

        super.onDestroyView()
    }

    override fun onDetach() {
        // getListener returns null when the parent does not implement the listener, and then
        // nothing is notified.
        getListener()?.onSuggestionDetached()
        super.onDetach()
    }

    override fun onResume() {

        super.onResume()

        // reported telemetry once it becomes visible
        when (procedure?.resumePhaseDataModel?.launchMode) {
            // Runs on every onResume, so returning to the dialog tracks the view event again;
            // launch modes other than test and learn send nothing.
            PhaseAction.TEST_PHASE -> Analytics.track(AnalyticsEvents.ResumeTestPhaseViewed())
            PhaseAction.LEARN_PHASE -> Analytics.track(AnalyticsEvents.ResumeLearnPhaseViewed())
            else -> {}
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding.run {

            resumeSimulationButton.setOnClickListener {
                resumeSimulationFromLastStepClicked()
            }

            restartSimulationButton.setOnClickListener {
                restartSimulationFromBeginningClicked()
            }
        }

        // The procedure is null only when onCreate found no usable arguments, and the else branch
        // then just logs.
        procedure?.let { procedure ->

            presenter.run {

                val phases = procedure.phases
                val persistedPhaseModel = procedure.resumePhaseDataModel

                // without a stored phase index the resumed phase is looked up by its id
                var index = procedure.phaseIndex
                // A zero phaseIndex is treated as unset, and the position is found by matching the
                // resumed phase id: an id at position 2 gives index 2 and the label 3, while an
                // absent id makes indexOf return -1 and the label read 0.
                if (index == 0) {
                    index = phases.map { it.uuid }.indexOf(persistedPhaseModel?.phaseId)
                }
                val phaseIndex = (index + 1).toString()

                // The title is empty when no phase carries the resumed phase id.
                val title = phases.find { it.uuid == persistedPhaseModel?.phaseId }?.name ?: ""

                // Here view is the presenter's field, which is this dialog while it is attached.
                this.view?.run {
                    val phaseCount = getString(R.string.sim_phase_count, phaseIndex)
                    binding.title.text = "$phaseCount - $title"
                }
            }

            presenter.run {

                val persistedPhaseModel = procedure.resumePhaseDataModel

                // -1 when the phase action is unknown
                val stepNumber = when (persistedPhaseModel?.launchMode) {
                    // Converts the stored step to a one-based number: lastVisitedStep 4 gives 5,
                    // and a missing value gives 1.
                    PhaseAction.TEST_PHASE -> (procedure.resumePhaseDataModel?.lastVisitedStep ?: 0) + 1
                    PhaseAction.LEARN_PHASE -> (procedure.resumePhaseDataModel?.lastVisitedStep ?: 0) + 1
                    else -> -1
                }

                // Loads the resumed phase on the io scheduler and updates the count label on the
                // main thread; if getPhaseObservable returns null, the safe calls skip the
                // subscription, and the resulting disposable is disposed in onDestroyView.
                phaseProvider
                    .getPhaseObservable(procedure.resumePhaseDataModel?.phaseId ?: "")
                    ?.subscribeOn(schedulerProvider.io())
                    ?.observeOn(schedulerProvider.mainThread())
                    ?.subscribe(
                        PhaseCountLabelUpdater(procedure, this, stepNumber),
                        PhaseModelErrorLogger
                    )
                    ?.let { disposables.add(it) }
            }

            presenter.run {

                val icon = procedure.icon
                // The cache key joins the icon uuid and its version, so a new icon version misses
                // the cache and falls back to the URL.
                val fileName = "${icon.uuid}-${icon.version.toStringOrEmpty()}"
                val file = assetProvider.getCachedFile(fileName)
                // Glide's RoundedCorners takes its radius in pixels.
                val options = RequestOptions().transform(RoundedCorners(8))

                // With no cached file, the icon is fetched from its URL instead.
                if (file == null) {
                    this.view?.run {
                        // Marks the load as pending until thumbnailCallback clears the marker.
                        thumbnailView = binding.phaseThumbnail
                        binding.phaseThumbnail.loadUrl(
                            this.procedure?.icon?.url ?: "",
                            requestOptions = options,
                            target = thumbnailCallback
                        )
                    }
                } else {
                    this.view?.run {
                        thumbnailView = binding.phaseThumbnail
                        binding.phaseThumbnail.loadFile(file, thumbnailCallback, options = options)
                    }
                }
            }

            // Tells the parent the dialog is set up, even though the thumbnail and the phase label
            // may still be loading.
            getListener()?.onSuggestionLoaded()

        } ?: run {
            // Reached only when the procedure is null.
            val errorMessage = "Invalid simulation model when trying to load procedure information"
            EventLogger.crashlytics?.let { o.recordException(errorMessage, it) }
            EventLogger.log(errorMessage, false)
            Timber.e(errorMessage)
        }
    }

    /**
     * Logs the missing-arguments error through EventLogger and Timber, then dismisses the dialog.
     */
    private fun dismissWithError() {
        val errorMessage = "ResumeSuggestionDialog: could not find the appropriate bundle arguments, exiting."
        EventLogger.crashlytics?.let { o.recordException(errorMessage, it) }
        EventLogger.log(errorMessage, false)
        Timber.e(errorMessage)
        dismiss()
    }

    private fun resumeSimulationFromLastStepClicked() {

        // procedure is a mutable property, so it cannot be smart-cast after the null check, and
        // the !! relies on nothing clearing it in between.
        if (procedure != null) {
            getListener()?.onResumeSimulation(procedure!!)
        } else {
            EventLogger.logMessage("ResumeSuggestionDialog: procedure object is null")
        }

    }

    private fun restartSimulationFromBeginningClicked() {

        if (procedure != null) {
            getListener()?.onRestartSimulation(procedure!!)
        } else {
            EventLogger.logMessage("ResumeSuggestionDialog: procedure object is null")
        }

    }

    /**
     * Casts the parent fragment to the listener; on a ClassCastException it reports the error
     * through Crashlytics, ErrorReporter, EventLogger and Timber and returns null, so each
     * caller's safe call skips the callback.
     */
    internal fun getListener(): IResumeSuggestionListener? = try {
        parentFragment as IResumeSuggestionListener
    } catch (cce: ClassCastException) {
        val errorMessage =
            "ResumeSuggestionDialog onDestroyView(): Calling Activity / Fragment Must implement IResumeSuggestionListener"
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(cce)
        ErrorReporter.report(
            cce.message,
            ", Data: ResumeSuggestionDialog onDestroyView(): Calling Activity / Fragment Must implement IResumeSuggestionListener",
            false
        )
        crashlytics?.log(errorMessage)
        EventLogger.logError(errorMessage)
        Timber.e(cce, errorMessage)
        null
    }
}
