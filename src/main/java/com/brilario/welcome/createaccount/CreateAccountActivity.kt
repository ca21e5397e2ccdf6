/*
 * Hosts the create-account screen. It inflates and checks the layout, implements CreateAccountView
 * for a CreateAccountPresenter, and wires the inputs to small handler objects. Those handlers read
 * the activity's delegate field and call it. The delegate, built from the presenter in onCreate,
 * validates fields, keeps the latest email and password, toggles the submit button and starts
 * registration on RxJava schedulers. Results come back through the presenter's view reference,
 * which onCreate sets and onDestroy clears before disposing pending subscriptions. The EULA box is
 * checked only by onEulaAccept or setEulaChecked, and its change listener re-evaluates submit.
 */
package com.brilario.welcome.createaccount

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.onTextChanged
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.utils.SpanStyle
import com.brilario.core.views.BaseDialogFragment
import com.brilario.core.views.CheckableInfoView
import com.brilario.core.views.RoundedTextInputLayout
import com.brilario.databinding.CreateAccountBinding
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.simulation.SimulationClickListener
import com.brilario.welcome.eula.EulaAcceptListener
import com.brilario.welcome.ValidatorHelper
import com.brilario.welcome.eula.EulaDialogFragment
import timber.log.Timber

class CreateAccountActivity : AppCompatActivity(), CreateAccountView, EulaAcceptListener {

    /**
     * Built on first read, which is the setContentView call in onCreate. LazyThreadSafetyMode.NONE
     * does no locking, so that first read must stay on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        // No parent is passed, so the root is not attached here; setContentView in onCreate
        // attaches it.
        val rootView = layoutInflater.inflate(R.layout.activity_create_account, null, false)
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        val createAccountPage = rootView as LinearLayout

        // Fails with the resource name of the first required view missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Each required child is looked up under the root. A missing ID throws at once and names
        // the first absent resource, instead of failing later on use.
        val createAccountPageEmail = ViewBindings.findChildViewById(rootView, R.id.create_account_page_email) as RoundedTextInputLayout?
            ?: missingView(R.id.create_account_page_email)
        val createAccountPageEmailInput = ViewBindings.findChildViewById(rootView, R.id.create_account_page_email_input) as AppCompatEditText?
            ?: missingView(R.id.create_account_page_email_input)
        val createAccountPagePassword = ViewBindings.findChildViewById(rootView, R.id.create_account_page_password) as RoundedTextInputLayout?
            ?: missingView(R.id.create_account_page_password)
        val createAccountPagePasswordInput = ViewBindings.findChildViewById(rootView, R.id.create_account_page_password_input) as AppCompatEditText?
            ?: missingView(R.id.create_account_page_password_input)
        val createAccountPageSubmitButton = ViewBindings.findChildViewById(rootView, R.id.create_account_page_submit_button) as Button?
            ?: missingView(R.id.create_account_page_submit_button)
        val createAccountPageToolbar = ViewBindings.findChildViewById(rootView, R.id.create_account_page_toolbar) as Toolbar?
            ?: missingView(R.id.create_account_page_toolbar)
        val eulaCheckableView = ViewBindings.findChildViewById(rootView, R.id.eula_checkable_view) as CheckableInfoView?
            ?: missingView(R.id.eula_checkable_view)
        // header_hint is only checked for presence and is not passed into the binding.
        if (ViewBindings.findChildViewById(rootView, R.id.header_hint) as TextView? == null) {
            missingView(R.id.header_hint)
        }
        val privacyNoticeView = ViewBindings.findChildViewById(rootView, R.id.privacy_notice_view) as CheckableInfoView?
            ?: missingView(R.id.privacy_notice_view)
        val progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar) as ProgressBar?
            ?: missingView(R.id.progress_bar)

        // The root LinearLayout is passed twice: once as the binding root and once as
        // createAccountPage, the snackbar anchor used in showApiError.
        CreateAccountBinding(createAccountPage, createAccountPage, createAccountPageEmail, createAccountPageEmailInput,
            createAccountPagePassword, createAccountPagePasswordInput, createAccountPageSubmitButton,
            createAccountPageToolbar, eulaCheckableView, privacyNoticeView, progressBar)
    }

    /**
     * Set once by setDelegate in onCreate. Every handler reaches it with a safe call, so events
     * that arrive while it is null are dropped.
     */
    internal var delegate: CreateAccountView.CreateAccountDelegate? = null
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: CreateAccountPresenter
    /**
     * A single event object, reused for every screen-view track in onResume.
     */
    val screenTracker = AnalyticsEvents.ScreenViewEvent()

    override fun showEmailError() {
        binding.createAccountPageEmail.error = getString(R.string.create_account_page_email_field_invalid)
    }

    /**
     * Maps the error code to a snackbar. Only BAD_REQUEST stays until dismissed and offers an
     * action, which resubmits with the credentials the delegate last stored.
     */
    override fun showApiError(responseCode: ApiErrorCode) {
        Timber.Forest.d(responseCode.code.toString())
        when (responseCode) {
            ApiErrorCode.BAD_REQUEST -> {
                showSnackbar(binding.createAccountPage, R.string.create_account_page_alert_message, Snackbar.LENGTH_INDEFINITE,
                    R.string.create_account_page_alert_message_user_action, SubmitClickHandler(this))
            }
            // Shows the same message as showNoInternetError.
            ApiErrorCode.NO_INTERNET -> {
                showSnackbar(binding.createAccountPage, R.string.no_internet_connection)
            }
            else -> {
                // Every other code falls back to the generic unknown-error message.
                showSnackbar(binding.createAccountPage, R.string.unknown_error)
            }
        }
    }

    override fun showNoInternetError() {
        showSnackbar(binding.createAccountPage, R.string.no_internet_connection)
    }

    override fun setEulaChecked(checked: Boolean) {
        // Posting defers the change to the main thread's queue, so it runs after the current work.
        // If the state actually changes, EulaCheckedListener fires and re-evaluates the submit
        // button.
        binding.root.post(object : Runnable {
            override fun run() {
                binding.eulaCheckableView.getCheckBox().isChecked = checked
            }
        })
    }

    override fun showPasswordError() {
        binding.createAccountPagePassword.error = getString(R.string.create_account_page_password_field_invalid)
    }

    override fun clearEmailError() {
        binding.createAccountPageEmail.error = null
    }

    override fun clearPasswordError() {
        binding.createAccountPagePassword.error = null
    }

    override fun showEulaDialog(eulaChecked: Boolean) {
        hideKeyboard(binding.root)
        // Reuses a dialog already registered under the tag, so repeated taps do not stack dialogs.
        // eulaChecked only affects a newly built dialog.
        val dialog = supportFragmentManager.findFragmentByTag("EULA_DIALOG_FRAGMENT_TAG") as BaseDialogFragment?
                ?: EulaDialogFragment.newInstance(eulaChecked)
        supportFragmentManager.beginTransaction().run {
            // A dialog that is already added is left as is, and the transaction is committed
            // empty.
            if (!dialog.isAdded) {
                add(dialog, "EULA_DIALOG_FRAGMENT_TAG")
            }
            commit()
        }
    }

    /**
     * Set in onCreate from the activity component; launchOnBoardingActivity throws if called
     * before then.
     */
    private lateinit var navigator: com.brilario.navigation.AppNavigator

    override fun launchOnBoardingActivity() = navigator.openOnboarding()

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.createAccountPageSubmitButton.isEnabled = enabled
    }

    /**
     * Sets the box directly rather than posting. The change fires EulaCheckedListener, which can
     * enable submit.
     */
    override fun onEulaAccept() {
        binding.eulaCheckableView.getCheckBox().isChecked = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE marks the window secure, so its content is blocked from screenshots and from
        // non-secure displays.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)

        // This is the first read of binding, so inflation and the required-view checks happen
        // here.
        setContentView(binding.root)

        val appComponent = (application as MainApplication).componentInstance
        val activityComponent =
            ActivityComponent(ActivityContextModule(this@CreateAccountActivity), appComponent)
        navigator = activityComponent.createNavigator()
        // The presenter gets the user repository, io and ui schedulers, and the connectivity check
        // used before showing the EULA.
        presenter = CreateAccountPresenter(
                (application as MainApplication).appComponent.getUserRepository(),
                com.brilario.core.scheduler.SchedulerProviderImpl(),
                com.brilario.data.api.ConnectionManager(this)
        )

        // The view is attached before any listener is set, so callbacks from the first text or
        // checkbox change already reach this activity.
        presenter.view = this
        // presenter.delegate builds a new CreateAccountDelegate on each read. It is read once
        // here, so the stored email and password live in this single instance.
        setDelegate(presenter.delegate)
        binding.createAccountPageToolbar.setNavigationOnClickListener(SimulationClickListener(this, 9))
        // On the password field, the Done key clicks submit only when it is enabled. DEFAULT_CODE
        // selects that branch in ImeActionListener.
        binding.createAccountPagePasswordInput.setOnEditorActionListener(ImeActionListener(binding, DEFAULT_CODE))
        val eulaLink = getString(R.string.create_account_page_eula_link)
        val eulaText = getString(R.string.create_account_page_eula_format, eulaLink)
        // The link text is inserted into the format string and passed again as the link portion of
        // the spanned content.
        binding.eulaCheckableView.setSpannedContent(eulaText, eulaLink, SpanStyle.SPAN_LINK, EulaLinkHandler(this))
        binding.eulaCheckableView.disableCheckBox()
        // Row taps go through CheckboxClickHandler. A checked box is cleared; an unchecked one
        // opens the EULA flow instead of being checked.
        binding.eulaCheckableView.setContentClickListener(CheckboxClickHandler(binding.eulaCheckableView, this))
        val privacyLink = getString(R.string.create_account_page_eula_privacy_explanation_link)
        val privacyText = getString(R.string.create_account_page_eula_privacy_explanation_text, privacyLink)
        binding.privacyNoticeView.setSpannedContent(privacyText, privacyLink, SpanStyle.SPAN_LINK, PrivacyLinkHandler(this))

        // Both text handlers read the other field and the EULA state from the binding, so every
        // change re-evaluates submit with all three current values.
        onTextChanged(binding.createAccountPageEmailInput, EmailChangeHandler(this, binding))
        onTextChanged(binding.createAccountPagePasswordInput, PasswordChangeHandler(this, binding))
        binding.eulaCheckableView.getCheckBox().setOnCheckedChangeListener(EulaCheckedListener(this, binding))
        binding.createAccountPageSubmitButton.setOnClickListener(
                com.google.android.material.snackbar.o(binding, 21, this))
    }

    override fun onDestroy() {
        // The view is cleared first, so presenter calls that land before disposal become no-ops
        // through their safe calls. Disposing then cancels any registration request still running.
        presenter.view = null
        presenter.disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        // Tracked on every resume, so each return to the screen logs another screen view.
        super.onResume();
        Analytics.track(screenTracker)
    }

    fun setDelegate(delegate: CreateAccountView.CreateAccountDelegate) {
        this.delegate = delegate
    }

    companion object {
        /**
         * The action id that ImeActionListener maps to submit-on-Done.
         */
        const val DEFAULT_CODE = 0
    }

}

/**
 * A new handler for CreateAccountActivity's input events on each read; onCreate reads it once.
 */
val CreateAccountPresenter.delegate: CreateAccountView.CreateAccountDelegate
    get() = CreateAccountDelegate(this)

/**
 * Each change re-validates the changed field and enables submit only for a valid email, a valid
 * password and an accepted EULA. Results go to the presenter's view.
 */
class CreateAccountDelegate(private val presenter: CreateAccountPresenter) : CreateAccountView.CreateAccountDelegate {

    // Last values from the change callbacks; onSubmitClicked registers with these.
    private var email = ""
    private var password = ""

    // Only stores the values. It is called from onEulaCheckedChanged, so both text handlers and
    // the checkbox listener keep them current.
    override fun onCredentialsEntered(email: String, password: String) {
        this.email = email
        this.password = password
    }

    override fun onSubmitClicked() {
        // Registers with the stored values, which stay empty strings until the first change
        // callback. If the presenter has no user repository, the click does nothing.
        val request = presenter.userRepository?.registerNewUser(email, password, false) ?: return
        // The request runs on the io scheduler and reports on the ui scheduler. Adding it to
        // disposables lets onDestroy cancel it.
        presenter.disposables.add(request.subscribeOn(presenter.schedulerProvider.io())
                .observeOn(presenter.schedulerProvider.ui())
                .subscribe(CreateAccountClickAction(presenter), CreateAccountClickErrorConsumer(presenter)))
    }

    override fun onEulaLinkClicked() {
        // Always asks for the dialog with true, whatever the box state. When offline, only the
        // no-internet snackbar appears.
        if (presenter.connectionManager.isConnected) presenter.view?.showEulaDialog(true) else presenter.view?.showNoInternetError()
    }

    // The presenter has no navigator to open the privacy notice with.
    override fun onPrivacyLinkClicked() {
    }

    // Validates only the changed field, then re-evaluates submit with all three values.
    override fun onPasswordChanged(email: String, password: String, eulaStatus: Boolean) {
        // Kind 1 selects the password check. The 8-character error rule in ValidationRunnable and
        // ValidatorHelper's submit rule are separate checks.
        ValidationRunnable(password, presenter, 1).run()
        onEulaCheckedChanged(email, password, eulaStatus)
    }

    override fun onEmailChanged(email: String, password: String, eulaStatus: Boolean) {
        // Kind 0 selects the email check in ValidationRunnable.
        ValidationRunnable(email, presenter, 0).run()
        onEulaCheckedChanged(email, password, eulaStatus)
    }

    override fun onEulaCheckedChanged(email: String, password: String, eulaStatus: Boolean) {
        onCredentialsEntered(email, password)
        // Example: with the box unchecked, submit stays disabled whatever the fields hold. A blank
        // email shows no field error, yet submit still needs ValidatorHelper to accept it.
        presenter.view?.setSubmitEnabled(eulaStatus && ValidatorHelper.isEmailValid(email)
                && ValidatorHelper.isNewAccountPasswordValid(password))
    }
}
