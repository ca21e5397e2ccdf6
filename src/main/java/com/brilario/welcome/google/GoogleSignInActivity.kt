/*
 * Hosts the EULA acceptance step after Google sign-in: the user must have the EULA box checked
 * before submitting. onCreate builds GoogleSignInPresenter from the app and activity components
 * and wires clicks and check changes to delegate. It then gives the presenter this view and
 * attaches its listener, which immediately receives the sign-in token from the intent. The
 * presenter drives the screen back through the GoogleSignInView methods for loading, errors and
 * enabling submit. onDestroy releases its subscriptions and detaches the view.
 */
package com.brilario.welcome.google

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.commit
import com.google.android.material.snackbar.Snackbar
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.showSnackBar
import com.brilario.core.extensions.visible
import com.brilario.core.extensions.visibleIf
import com.brilario.core.utils.SpanStyle
import com.brilario.databinding.ActivityGoogleSignInEulaBinding
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.welcome.eula.EulaAcceptListener
import com.brilario.welcome.eula.EulaDialogFragment
import com.brilario.welcome.google.GoogleSignInView.GoogleSignInListener
import com.brilario.core.views.EulaDialogFragment as BaseEulaDialogFragment

class GoogleSignInActivity : AppCompatActivity(), GoogleSignInView, EulaAcceptListener {

    /**
     * NONE skips locking; the binding is inflated on first access, which is setContentView in
     * onCreate on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityGoogleSignInEulaBinding.inflate(layoutInflater)
    }
    private var snackbar: Snackbar? = null

    private lateinit var presenter: GoogleSignInPresenter

    /**
     * The public getter lets ToolbarClickListener reach the presenter's listener; it is null until
     * attachDelegate runs.
     */
    var delegate: GoogleSignInListener? = null
        private set

    /**
     * Checking the box fires the change listener set in onCreate, which reports true to
     * delegate.setEnabled.
     */
    override fun onEulaAccept() {
        (binding.googleSignInEulaEulaCheckableView.binding.checkableViewCheckbox as AppCompatCheckBox).isChecked = true
    }

    override fun showEulaDialog(agreeButtonVisible: Boolean) {
        binding.root.hideKeyboard()
        // Reusing a dialog found by tag keeps repeated taps or recreation from stacking a second
        // one. A reused dialog keeps the agree flag it was created with.
        val existingDialogFragment = supportFragmentManager.findFragmentByTag(EULA_DIALOG_FRAGMENT_TAG) as BaseEulaDialogFragment?
        val dialogFragment = existingDialogFragment ?: EulaDialogFragment.newInstance(agreeButtonVisible)

        supportFragmentManager.commit {
            if (!dialogFragment.isAdded) {
                add(dialogFragment, EULA_DIALOG_FRAGMENT_TAG)
            }
        }
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.googleSignInEulaPageSubmitButton.isEnabled = enabled
    }

    /**
     * The loading indicator and the EULA group are shown exclusively of each other.
     */
    override fun showLoading(visibility: Boolean) = binding.run {
        googleSignInPageLoading.visibleIf(visibility)
        googleSignInEulaGroup.visibleIf(!visibility)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = (application as MainApplication).componentInstance
        val activityComponent = ActivityComponent(ActivityContextModule(this), component)
        val navigator = activityComponent.createNavigator()
        val appComponent = activityComponent.appComponent
        val userDomain = appComponent.getUserDomain()
        dagger.internal.Preconditions.checkNotNullFromComponent(userDomain)
        val scheduler = appComponent.getScheduler()
        dagger.internal.Preconditions.checkNotNullFromComponent(scheduler)
        presenter = GoogleSignInPresenter(
            navigator,
            userDomain,
            scheduler,
            activityComponent.createApiClient(),
            activityComponent.createLibraryRepository(),
            activityComponent.createConfigurationRepository()
        )

        setContentView(binding.root)

        // Action 0 makes ToolbarClickListener dispatch a back press.
        binding.googleSignInPageToolbar.setNavigationOnClickListener(ToolbarClickListener(this, 0))

        val summary = getString(R.string.create_account_page_eula_link)
        val text = getString(R.string.create_account_page_eula_format, summary)

        binding.googleSignInEulaEulaCheckableView.apply {
            setSpannedContent(text, summary, SpanStyle.SPAN_LINK) { delegate?.onEulaLinkClicked() }
            disableCheckBox()
            // Tapping the content while unchecked opens the EULA through the delegate. While
            // checked, it unchecks the box, which reports false through the change listener.
            setContentClickListener {
                if (!isCheckBoxChecked()) {
                    delegate?.onEulaLinkClicked()
                } else {
                    (this.binding.checkableViewCheckbox as AppCompatCheckBox).isChecked = false
                }
            }
        }

        val privacyNoticePreText = getString(R.string.create_account_page_eula_privacy_explanation_text)
        val privacyNoticeSpan = getString(R.string.create_account_page_eula_privacy_explanation_link)

        val privacyNoticeText = SpannableStringBuilder().apply {
            append(privacyNoticePreText)
            append(" ")
            append(privacyNoticeSpan)
            append(" .")
            // The span starts after the lead-in text and runs to the end, so it styles the space,
            // the link text and the trailing " .". For example, "Read" plus "notice" gives "Read
            // notice ." of length 13, styled from 4 to 13.
            setSpan(
                TextAppearanceSpan(this@GoogleSignInActivity, R.style.TextBodyBlueBoldFixed),
                privacyNoticePreText.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.privacyNoticeView.apply {
            this.text = privacyNoticeText
            // Any action other than 0 routes the tap to delegate.onPrivacyNoticeClicked.
            setOnClickListener(ToolbarClickListener(this@GoogleSignInActivity, 1))
        }

        binding.googleSignInEulaEulaCheckableView.getCheckBox().setOnCheckedChangeListener { _, enabled ->
            delegate?.setEnabled(enabled)
        }

        binding.googleSignInEulaPageSubmitButton.setOnClickListener {
            delegate?.onSubmitClicked()
        }

        // view is set before attachDelegate because attaching immediately hands over the token,
        // and the presenter may call back into the view in response.
        with(presenter) {
            view = this@GoogleSignInActivity
            attachDelegate(listener)
        }

        addBackPressedCallback({ delegate?.onBackPressed() }, true)
    }

    override fun onDestroy() {
        with(presenter) {
            // Releases the presenter's subscriptions and its reference to this activity.
            disposables.dispose()
            view = null
        }
        snackbar?.dismiss()
        super.onDestroy()
    }

    override fun showError(code: ApiErrorCode) {
        binding.googleSignInPageLoading.gone()
        // BAD_REQUEST shows the login alert text, NO_INTERNET the no-connection text, and any
        // other code a generic unknown error.
        val messageId = when (code) {
            ApiErrorCode.BAD_REQUEST -> R.string.login_page_alert_message
            ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
            else -> R.string.unknown_error
        }
        // The snackbar action finishes the activity; the snackbar is kept so onDestroy can dismiss
        // it.
        snackbar = binding.googleSignInPageLayout.showSnackBar(messageId, action = { finish() })
    }

    override fun showProgress(show: Boolean) = showLoading(show)

    /**
     * Only toggles the EULA group, leaving the loading indicator as it is.
     */
    override fun showWebView(show: Boolean) = binding.googleSignInEulaGroup.visibleIf(show)

    override fun reset() = showContent()

    override fun showContent() {
        binding.run {
            googleSignInEulaGroup.visible()
            googleSignInPageLoading.gone()
        }
    }

    fun attachDelegate(delegate: GoogleSignInListener) {
        // A missing extra or intent becomes an empty token. The delegate is stored before
        // onTokenReceived, so any callbacks that call triggers can already use it.
        val googleSignInToken = intent?.getStringExtra("google_sign_in_token")
        this.delegate = delegate
        delegate.onTokenReceived(googleSignInToken.orEmpty())
    }

    companion object {
        private const val EULA_DIALOG_FRAGMENT_TAG = "EULA_DIALOG_FRAGMENT_TAG"
    }
}
