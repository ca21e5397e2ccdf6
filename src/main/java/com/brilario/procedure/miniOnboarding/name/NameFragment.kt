/*
 * Onboarding page that collects a first and last name and passes them to a NamePresenter. onAttach
 * captures the host MiniOnboardingActivity, and onCreate builds the presenter from the activity's
 * data component. onViewCreated binds the presenter to this view and wires the inputs: each edit
 * calls updateNames and the confirm button calls submitNames. The presenter replies through the
 * NameView methods, which pass navigation and errors on to the activity. onDestroyView and
 * onDetach drop the view and activity references again.
 */
package com.brilario.procedure.miniOnboarding.name

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.onTextChanged
import com.brilario.core.extensions.visibleIf
import com.brilario.procedure.databinding.ActivityMiniOnboardingNameFragmentBinding
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity
import com.brilario.procedure.miniOnboarding.MiniOnboardingStep

class NameFragment : Fragment(), NameView, MiniOnboardingStep {

    internal val binding by viewBinding(ActivityMiniOnboardingNameFragmentBinding::bind)
    lateinit var presenter: NamePresenter

    var onboardingActivity: MiniOnboardingActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if the host is not a MiniOnboardingActivity.
        onboardingActivity = context as MiniOnboardingActivity
        // A page that is already current when it attaches runs onPageSelected here, so its
        // keyboard mode is set at once.
        if (onboardingActivity!!.getCurrentStep() === this) onPageSelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is built only when the activity supplies a data component, which provides
        // both the repository and the scheduler.
        when (val appComponent = onboardingActivity?.createComponent()?.dataComponent) {
            null -> {
                // no-op as we're not in the activity
            }

            else -> {
                presenter = NamePresenter(appComponent.getUserRepository(), appComponent.getScheduler())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_mini_onboarding_name_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding the view lets updateNames and the save callbacks reach this fragment; they do
        // nothing while the view is null.
        presenter.view = this

        // the back button is hidden on the first page
        binding.onboardingBack.visibleIf(onboardingActivity?.adapter?.fragments?.firstOrNull() != this)
        binding.onboardingBack.setOnClickListener { onboardingActivity?.onBackPressed() }
        binding.onboardingClose.setOnClickListener { onboardingActivity?.skipOrFinish() }
        // Both inputs are read at click time and submitted exactly as typed, with no trimming.
        binding.onboardingConfirmNameButton.setOnClickListener { presenter.submitNames(binding.onboardingFirstNameInput.text.toString(), binding.onboardingLastNameInput.text.toString()) }

        with(binding) {
            // Each listener sends its own new text along with the other field's current text, so
            // the button state always reflects both fields.
            onboardingFirstNameInput.onTextChanged { presenter.updateNames(it, onboardingLastNameInput.text.toString()) }
            onboardingLastNameInput.onTextChanged { presenter.updateNames(onboardingFirstNameInput.text.toString(), it) }
        }
    }

    override fun onDestroyView() {
        // Unbinding keeps late callbacks away from the destroyed bindings, and clearing the
        // disposables cancels any save still in flight.
        presenter.view = null
        if (!presenter.disposables.isDisposed) {
            presenter.disposables.clear()
        }

        super.onDestroyView()
    }

    override fun onDetach() {
        onboardingActivity = null

        super.onDetach()
    }

    override fun onPageSelected() {
        // Shows the soft keyboard and resizes the window around it while this page is active.
        onboardingActivity?.window?.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE or SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        binding.onboardingConfirmNameButton.isEnabled = enabled
    }

    override fun goToNextPage() {
        onboardingActivity?.nextStep()
    }

    override fun showNoConnection() {
        onboardingActivity?.showNoConnectionView()
    }
}
