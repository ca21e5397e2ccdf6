/*
 * Shows a dialog that lists a procedure's progress checklist and lets the user request a CPD
 * certificate. onViewCreated builds a ProcedureProgressPresenter from the host activity's
 * dependency components. It then fills the rows from the ProcedureProgressModel in the fragment
 * arguments, attaches itself as the presenter's view and takes the presenter's delegate as its
 * own. The presenter calls back through the ProcedureProgressView methods to switch between
 * loading, error, ineligible and already-requested states, while button and link taps go out
 * through the delegate. onDestroyView cancels the presenter's job and detaches the view.
 */
package com.brilario.cpd.progress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.linkText
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showIf
import com.brilario.cpd.CpdActivityHolder
import com.brilario.cpd.di.ActivityModule
import com.brilario.cpd.di.CpdDependencies
import com.brilario.data.api.CoroutineDispatchers

internal class ProgressChecklistFragment : DialogFragment(), ProcedureProgressView {

    /**
     * Assigned in onViewCreated only when an activity is attached. onDestroyView reads it, so it
     * throws if onViewCreated never assigned it.
     */
    lateinit var presenter: ProcedureProgressPresenter

    // binding

    private val binding by viewBinding(ChecklistBindingFactory)

    // arguments

    private val progressModel by LazyProperty(::readProgressModelArgument)
    /**
     * Set only through setDelegate; every tap handler uses a safe call, so taps before a delegate
     * is set do nothing.
     */
    private var delegate: ProcedureProgressView.Listener? = null

    fun setDelegate(delegate: ProcedureProgressPresenter.Delegate) {
        // This assignment compiles only because ProcedureProgressPresenter.Delegate is a
        // ProcedureProgressView.Listener.
        this.delegate = delegate
    }

    override fun showLoading() {
        // The request button is disabled while the progress bar shows, so a second request cannot
        // start during loading; hideLoading reverses both.
        binding.requestButton.isEnabled = false
        binding.loading.show()
    }

    override fun showProcedureAvailable() {}

    override fun hideLoading() {
        binding.requestButton.isEnabled = true
        binding.loading.hide()
    }

    override fun showUnknownError() {
        binding.statusErrorMessage.show()
    }

    override fun showErrorMessage() {
        binding.requestButton.hide()
    }

    override fun showNotEligible() {
        with(binding) {
            checklistDescription.hide()
            certificatesWarning.hide()
            requestButton.hide()
            alreadyRequestedMessage.hide()
        }
    }

    override fun showAlreadyRequested() {
        with(binding) {
            checklistDescription.hide()
            certificatesWarning.hide()
            requestButton.hide()
            // show link
            alreadyRequestedMessage.apply {
                val mail = "support@company.example"
                // The support address is inserted into the format string and also passed to
                // linkText, which makes that part of the text tappable and sends taps to the
                // delegate's contactSupport.
                val text = this@ProgressChecklistFragment.resources
                    .getString(R.string.cpd_certificate_already_requested_format, mail)
                linkText(text, mail, true) {
                    delegate?.contactSupport()
                }
                show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a no-title style with the platform Material light dialog theme; it is set in
        // onCreate so that it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
        Analytics.track(AnalyticsEvents.ProgressChecklistViewed())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_progress_checklist, container, false)

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to full width, with height fitting the content; this is done in
        // onStart because the dialog window exists by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the presenter's job and clears its view reference, so no later callback reaches
        // the binding of a destroyed view.
        presenter.job.cancel(null)
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.track(AnalyticsEvents.ProgressChecklistViewed())
        // The presenter is built only when an activity is attached; without one it stays
        // unassigned, and the presenter.view assignment at the end throws.
        activity?.apply {
            val appComponent = l0.appComponent(applicationContext)
            val dependencies = CpdDependencies(
                ActivityModule(this as AppCompatActivity),
                appComponent
            )
            val repository = dependencies.dataComponent.getCpdRepository()
            // Dagger's checks throw a NullPointerException if the components return null for the
            // repository or the host activity.
            dagger.internal.Preconditions.checkNotNullFromComponent(repository)
            val hostActivity = dependencies.coreComponent.activity
            dagger.internal.Preconditions.checkNotNullFromProvides(hostActivity)
            presenter = ProcedureProgressPresenter(
                repository,
                CpdActivityHolder(hostActivity),
                CoroutineDispatchers()
            )
        }

        with(binding) {
            overviewCheckGroup.root.showIf(progressModel.hasOverview)
            instrumentsGroup.root.showIf(progressModel.hasInstruments)
            checklistDescription.showIf(progressModel.isEligibleForCpd)
            certificatesWarning.showIf(progressModel.isEligibleForCpd)
            // The button is shown only to eligible users and enabled only once the procedure is
            // complete; a tap passes the procedure's uuid to the delegate.
            requestButton.apply {
                showIf(progressModel.isEligibleForCpd)
                isEnabled = progressModel.isProcedureComplete
                setOnClickListener {
                    delegate?.requestProfileCertificate(progressModel.procedureUuid)
                }
            }
            close.setOnClickListener {
                delegate?.close()
            }
            overviewCheckGroup.apply {
                (labelView as TextView).setText(R.string.progress_checklist_view_overview_label)
                descriptionView.setText(R.string.progress_checklist_view_overview_description)
                (checkView as ImageView).setImageResource(
                    if (progressModel.overviewSeen) {
                        R.drawable.ic_check_circle_primary
                    } else {
                        R.drawable.ic_disabled_circle
                    }
                )
            }
            instrumentsGroup.apply {
                (labelView as TextView).setText(R.string.progress_checklist_view_key_instruments_label)
                descriptionView.setText(R.string.progress_checklist_view_key_instruments_description)
                (checkView as ImageView).setImageResource(
                    if (progressModel.instrumentsSeen) {
                        R.drawable.ic_check_circle_primary
                    } else {
                        R.drawable.ic_disabled_circle
                    }
                )
            }

            // The label is formatted with the completed count, then the total, for example 3 and
            // 5. The check icon shows only when the two counts are equal, so 5 of 5 gets the check
            // and 3 of 5 the disabled circle.
            phasesLearnGroup.apply {
                (labelView as TextView).text = getString(
                    R.string.progress_checklist_all_learn_modules_label,
                    progressModel.learnCompletedCount,
                    progressModel.phaseCount
                )
                descriptionView.setText(
                    R.string.progress_checklist_all_learn_modules_description
                )

                (checkView as ImageView).setImageResource(
                    if (progressModel.phaseCount == progressModel.learnCompletedCount) {
                        R.drawable.ic_check_circle_primary
                    } else {
                        R.drawable.ic_disabled_circle
                    }
                )
            }
            // Uses the same scheme with testCompletedCount against testPhasesCount.
            phasesTestGroup.apply {
                (labelView as TextView).text = getString(
                    R.string.progress_checklist_all_test_modules_label,
                    progressModel.testCompletedCount,
                    progressModel.testPhasesCount
                )
                val descriptionRes =
                    R.string.progress_checklist_all_test_modules_description_android
                descriptionView.setText(descriptionRes)
                (checkView as ImageView).setImageResource(
                    if (progressModel.testPhasesCount == progressModel.testCompletedCount) {
                        R.drawable.ic_check_circle_primary
                    } else {
                        R.drawable.ic_disabled_circle
                    }
                )
            }
        }

        // The view is attached last, after the rows are filled, so presenter callbacks work on a
        // fully set up view; the presenter's delegate is then stored as this fragment's delegate.
        presenter.view = this
        presenter.delegate.also(::setDelegate)
    }

    companion object
}
