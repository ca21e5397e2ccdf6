/*
 * Non-cancelable dialog that lets the user request a CPD certificate for one procedure and shows
 * the outcome. onViewCreated builds a ProcedureProgressPresenter from the dependency graph,
 * attaches itself as the presenter's view and takes the presenter's delegate as its listener. The
 * request button passes the procedure id from the arguments to submitClicked. The presenter then
 * calls back to toggle loading or show the error, not-eligible, already-requested or available
 * state, and the available state closes the dialog. onDestroyView cancels the presenter's job and
 * clears its view.
 */
package com.brilario.cpd.congratulations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.setClickableSpan
import com.brilario.core.extensions.show
import com.brilario.cpd.CpdActivityHolder
import com.brilario.cpd.databinding.DialogCpdCongratulationsBinding
import com.brilario.cpd.di.ActivityModule
import com.brilario.cpd.di.CpdDependencies
import com.brilario.cpd.progress.ProcedureProgressPresenter
import com.brilario.cpd.progress.ProcedureProgressView
import com.brilario.data.api.CoroutineDispatchers
import kotlin.reflect.KProperty

class CpdCongratulationsDialogFragment : DialogFragment(),
    ProcedureProgressView {

    val binding by viewBinding(DialogCpdCongratulationsBinding::bind)
    private var listener: ProcedureProgressView.Listener? = null

    // Reads the procedure id from the fragment arguments
    private val procedureUuid by LazyProperty { fragment: Fragment, _: KProperty<*> ->
        val value = fragment.arguments?.get("arg_procedure_uuid")
        // A value of any other type fails here with a named message. A missing argument passes
        // this check but then fails the non-null cast below, on the first click.
        if (value != null && value !is String) {
            throw ClassCastException("Property for arg_procedure_uuid has different class type")
        }
        value as String
    }
    /**
     * Set only when the fragment has an activity in onViewCreated. Otherwise the later reads throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ProcedureProgressPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.track(AnalyticsEvents.CpdCongratulationsPage())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.dialog_cpd_congratulations,
            container,
            false
        )
        // Window features must be requested before the dialog's content is set, so this has to
        // happen here rather than later.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps are ignored, so only the close button or the available
        // state closes the dialog.
        isCancelable = false
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels the presenter's job and detaches this view when the dialog's view is destroyed.
        presenter.apply {
            // Cancelling stops pending work, and nulling the view keeps late callbacks from
            // touching the destroyed binding.
            job.cancel()
            view = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { fragmentActivity ->
            val applicationContext = fragmentActivity.applicationContext
            val appComponent = l0.appComponent(applicationContext)
            // Assumes the host is an AppCompatActivity; any other host throws ClassCastException.
            val activityModule = ActivityModule(fragmentActivity as AppCompatActivity)
            val dependencies = CpdDependencies(activityModule, appComponent)
            val repository = dependencies.dataComponent.getCpdRepository()
            // Null checks for the injected values
            dagger.internal.Preconditions.checkNotNullFromComponent(repository)
            val holderActivity = dependencies.coreComponent.activity
            dagger.internal.Preconditions.checkNotNullFromProvides(holderActivity)
            presenter = ProcedureProgressPresenter(
                repository,
                CpdActivityHolder(holderActivity),
                CoroutineDispatchers()
            )
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }

        binding.requestButton.setOnClickListener {
            presenter.submitClicked(procedureUuid)
        }

        // Attached only after the presenter exists and the click listeners are set.
        presenter.view = this
        setDelegate(presenter.delegate)
    }

    fun setDelegate(delegate: ProcedureProgressPresenter.Delegate) {
        listener = delegate
    }

    override fun showLoading() {
        // Disabled while loading so repeated taps cannot submit twice.
        binding.requestButton.isEnabled = false
        binding.loading.show()
    }

    override fun hideLoading() {
        binding.requestButton.isEnabled = true
        binding.loading.hide()
    }

    override fun showErrorMessage() {
        binding.requestButton.hide()
    }

    override fun showUnknownError() {

        binding.cpdCreditsExplanation.hide()
        binding.alreadyRequestedMessage.hide()
        binding.statusErrorMessage.show()
    }

    override fun showNotEligible() {
        binding.requestButton.hide()
        binding.alreadyRequestedMessage.hide()
    }

    override fun showAlreadyRequested() {
        binding.requestButton.hide()
        binding.cpdCreditsExplanation.hide()
        // Makes the support address in the message clickable and routes taps to the delegate's
        // contactSupport. If no delegate is set, a tap does nothing.
        binding.alreadyRequestedMessage.setClickableSpan(
            getString(R.string.cpd_certificate_already_requested_format, "support@company.example"),
            "support@company.example", true
        ) { listener?.contactSupport() }
        binding.alreadyRequestedMessage.show()
    }

    override fun showProcedureAvailable() {
        dismiss()
    }
}
