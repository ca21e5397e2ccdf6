/*
 * Hosts the certificate request form and hands its work to a presenter. In onCreate it builds the
 * dependencies and the presenter, makes itself the presenter's view, and keeps the presenter's
 * event handler. It then wires the button and the text fields to that handler. Every edit or
 * resume sends all three inputs back so the presenter can decide the submit button's state. A
 * submit also sends the procedure uuid from the intent. The presenter calls back through the
 * CpdFormView methods for prefill, loading, errors and submit state.
 */
package com.brilario.cpd.form

import android.app.Activity
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.NavigationEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.addTextChangedListener
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.onBackPressed
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.cpd.CpdActivityHolder
import com.brilario.cpd.databinding.ActivityCpdFormBinding
import com.brilario.cpd.di.ActivityModule
import com.brilario.cpd.di.CpdDependencies
import com.brilario.data.api.CoroutineDispatchers
import kotlin.reflect.KProperty

class CpdFormActivity : AppCompatActivity(), CpdFormView {

    // Reads the procedure uuid from the launching intent's extras
    private val procedureUuid by LazyProperty { thisRef: Activity, _: KProperty<*> ->
        val extra = thisRef.intent?.extras?.get("extra_procedure_uuid")
        if (extra != null && extra !is String) {
            throw ClassCastException("Property for extra_procedure_uuid has different class type")
        }
        extra as String
    }

    /**
     * Null until setPresenter runs in onCreate; every call through it uses a safe call, so nothing
     * is sent before then.
     */
    private var presenter: CpdFormView.FormEvents? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityCpdFormBinding.inflate(layoutInflater) }

    private val screenTracker = AnalyticsEvents.ScreenTracker()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        onBackPressed({
            Analytics.track(NavigationEvents.BackPressed(screenTracker.screen))
        }, true)

        Analytics.track(screenTracker)

        val app = l0.appComponent(applicationContext)

        val module = ActivityModule(this)

        val deps = CpdDependencies(module, app)

        val presenter =
            CpdFormPresenter(
                cpdRepository = deps.dataComponent.getCpdRepository(),
                navigator = CpdActivityHolder(deps.coreComponent.activity),
                userRepository = deps.dataComponent.getUserRepository(),
                dispatchers = CoroutineDispatchers()
            ).apply { view = this@CpdFormActivity }

        // Must run after the view is assigned above, because prefillFromUser reaches the fields
        // through the presenter's view reference.
        setPresenter(presenter.delegate)

        binding.cpdFormToolbar.setNavigationOnClickListener {
            finish()
        }

        binding.requestCpdButton.setOnClickListener {
            // Passes the current text of all three fields; toStringOrEmpty is used so a missing
            // text value can't reach the presenter.
            this@CpdFormActivity.presenter?.requestCertificate(
                procedureUuid = procedureUuid,
                nameInput = binding.name.text.toStringOrEmpty(),
                emailInput = binding.email.text.toStringOrEmpty(),
                licenseInput = binding.licenseNumber.text.toStringOrEmpty()
            )
        }

        // The watchers are added after the prefill in setPresenter, so setting the prefilled text
        // doesn't trigger them. The initial button state comes from onResume instead.
        binding.licenseNumber.addTextChangedListener { updateInputState() }
        binding.name.addTextChangedListener { updateInputState() }
        binding.email.addTextChangedListener { updateInputState() }
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the inputs on every resume, which also sets the first enabled or disabled state
        // after onCreate has prefilled the fields.
        updateInputState()
    }

    private fun setPresenter(delegate: CpdFormPresenter.PresenterEventHandler) {
        // Stores the handler and then asks it to prefill name and email from the cached user.
        this.presenter = delegate.also { it.prefillFromUser() }
    }

    override fun fillFields(fullName: String, userEmail: String) {
        binding.name.setText(fullName)
        binding.email.setText(userEmail)
    }

    private fun updateInputState() {
        presenter?.onInputChanged(
            nameInput = binding.name.text.toStringOrEmpty(),
            emailInput = binding.email.text.toStringOrEmpty(),
            licenseInput = binding.licenseNumber.text.toStringOrEmpty()
        )
    }

    override fun enableSubmit() {
        binding.requestCpdButton.isEnabled = true
    }

    override fun disableSubmit() {
        binding.requestCpdButton.isEnabled = false
    }

    override fun showError(responseCode: ApiErrorCode) {
        // Only NO_INTERNET gets its own message; every other code falls back to the generic
        // unknown-error text.
        val message = when (responseCode) {
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection

            else -> R.string.unknown_error
        }
        binding.formRoot.showSnackbar(message)
    }

    override fun showLoading() = binding.loading.show()
    override fun hideLoading() = binding.loading.hide()
}
