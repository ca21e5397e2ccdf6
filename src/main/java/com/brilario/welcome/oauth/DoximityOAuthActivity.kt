/*
 * Screen that completes an OAuth login and requires EULA acceptance before the user continues.
 * onCreate builds a fresh presenter from the injection component and wires the EULA view and the
 * submit button to the presenter's callbacks. attachCallbacks then starts loading the session
 * named by the intent. The presenter answers through showError, showEulaDialog and
 * onLoginComplete, and the EULA dialog's onEulaAccept ticks the box and enables submit.
 */
package com.brilario.welcome.oauth

import android.os.Bundle
import android.widget.Button
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.commit
import com.google.android.material.snackbar.Snackbar
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.hideContent
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.utils.SpanStyle
import com.brilario.core.views.BaseDialogFragment
import com.brilario.databinding.ActivityOauthEulaBinding
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.welcome.eula.EulaAcceptListener
import com.brilario.welcome.eula.EulaDialogFragment

class DoximityOAuthActivity : AppCompatActivity(), OAuthView, EulaAcceptListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOauthEulaBinding.inflate(layoutInflater)
    }
    /**
     * Kept so onDestroy can dismiss a snackbar that is still showing; each showError call replaces
     * it.
     */
    private var snackbar: Snackbar? = null
    /**
     * Set by attachCallbacks. The click handlers wired in onCreate read it through safe calls, so
     * they do nothing while it is null.
     */
    internal var callbacks: OAuthView.Callbacks? = null
    private lateinit var presenter: DoximityOAuthPresenter

    /**
     * Called when the EULA dialog is accepted. It ticks the box in code, because disableCheckBox
     * is applied in onCreate, and it is the only shown path that turns submit on.
     */
    override fun onEulaAccept() {
        (binding.oauthEulaEulaCheckableView.binding.checkableViewCheckbox as AppCompatCheckBox).isChecked = true
        binding.oauthEulaPageSubmitButton.isEnabled = true
    }

    override fun showEulaDialog(canCancel: Boolean) {
        binding.root.hideContent()

        // Reuses a dialog already registered under the tag, for example one restored after
        // recreation, so no second copy is added; otherwise it creates a new one.
        val fragment = supportFragmentManager.findFragmentByTag("EULA_DIALOG_FRAGMENT_TAG") as BaseDialogFragment?
            ?:
            EulaDialogFragment.newInstance(true)
        supportFragmentManager.commit {
            // Adding a fragment that is already added throws, so the add is skipped in that case.
            if (!fragment.isAdded) {
                add(
                    fragment,
                    "EULA_DIALOG_FRAGMENT_TAG"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the component and the presenter are rebuilt on every onCreate, so presenter state
        // such as the loaded user does not survive recreation.
        val component = ActivityComponent(ActivityContextModule(this), (application as MainApplication).componentInstance)
        presenter = DoximityOAuthPresenter(
            component.createNavigator(),
            component.appComponent.getUserDomain(),
            component.appComponent.getScheduler(),
            component.createApiClient(),
            component.createLibraryRepository(),
            component.createConfigurationRepository()
        )
        setContentView(binding.root)
        // Toolbar navigation calls the same callbacks object as system back, then finishes the
        // Activity.
        binding.oauthPageToolbar.setNavigationOnClickListener {
            presenter.callbacks.onBackPressed()
            finish()
        }

        val eulaTextClickable = getString(R.string.create_account_page_eula_link)

        val eulaContentText = getString(R.string.create_account_page_eula_format, eulaTextClickable)
        val checkableInfoView = binding.oauthEulaEulaCheckableView
        // Tapping the linked EULA text goes through onDismiss, which opens the dialog when online
        // and otherwise shows the no-internet error.
        checkableInfoView
            .setSpannedContent(eulaContentText, eulaTextClickable, SpanStyle.SPAN_LINK, action = {
                callbacks?.onDismiss()
            })
        val clickableEulaText = getString(R.string.create_account_eula_checkbox_info_clickable)
        val subTitleText = getString(
            R.string.create_account_eula_checkbox_info_format,
            clickableEulaText
        )

        val infoBinding = checkableInfoView.binding
        // The link in the info text below is routed the same way.
        infoBinding.checkableViewInfo.text = checkableInfoView.createSpannedText(subTitleText, clickableEulaText, SpanStyle.SPAN_LINK) {
            callbacks?.onDismiss()
        }

        (infoBinding.checkableViewInfoToggle as Button).show()
        checkableInfoView.invalidate()
        checkableInfoView.disableCheckBox()
        // An unchecked box asks for the dialog, because accepting it is the only way to tick the
        // box. A checked box is unticked and submit is disabled again, which withdraws consent.
        checkableInfoView.setContentClickListener {
            if (!checkableInfoView.isCheckBoxChecked()) {
                callbacks?.onDismiss()
            } else {
                (checkableInfoView.binding.checkableViewCheckbox as AppCompatCheckBox).isChecked = false
                binding.oauthEulaPageSubmitButton.isEnabled = false
            }
        }
        binding.oauthEulaPageSubmitButton.setOnClickListener {
            callbacks?.onProceed()
        }

        // Attached only after every listener is wired. attachCallbacks starts the session load at
        // once, and its results call back into this view.
        presenter.view = this
        attachCallbacks(presenter.callbacks)
        // The lambda does not call finish itself, unlike the toolbar handler.
        addBackPressedCallback({
            callbacks?.onBackPressed()
        }, true)
    }

    override fun onDestroy() {
        // Disposing cancels any fetch, cache or link work still running. Clearing the view stops
        // late results from reaching this destroyed Activity.
        presenter.disposables.dispose()
        presenter.view = null
        snackbar?.dismiss()
        super.onDestroy()
    }

    override fun showError(code: ApiErrorCode) {
        binding.oauthPageLoading.hide()
        // BAD_REQUEST and NO_INTERNET get their own messages, and every other code gets the
        // generic one. The OK action finishes the Activity.
        snackbar = binding.oauthPageLayout.showSnackbar(when (code) {
            ApiErrorCode.BAD_REQUEST -> R.string.login_page_alert_message
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }, Snackbar.LENGTH_SHORT, actionId = R.string.ok, action = { finish() })
    }

    /**
     * Called by the presenter only after both the configuration fetch and the session start have
     * completed.
     */
    override fun onLoginComplete() {
        with(binding) {
            oauthEulaGroup.show()
            oauthPageLoading.hide()
        }
        Analytics.track(AnalyticsEvents.LoginComplete())
    }

    internal fun attachCallbacks(callbackDelegate: DoximityOAuthPresenter.PresenterCallbacks) {
        // A missing extra becomes an empty string, which is still passed to loadSession rather
        // than skipped.
        val sessionId = intent?.getStringExtra("session_uuid")
        callbacks = callbackDelegate
        callbackDelegate.loadSession(sessionId ?: "")
    }

}
