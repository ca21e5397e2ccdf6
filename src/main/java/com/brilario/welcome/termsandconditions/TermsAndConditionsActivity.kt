/*
 * Shows a terms screen where the user must tick an acceptance box before submitting. The view
 * model factory is built by hand from the application and activity components before the view
 * model is first read. The views forward taps to view model calls. Three lifecycle-scoped
 * collectors then tie it together: UI state drives the submit button, one-shot events show a
 * snackbar then close or open the EULA dialog, and every resume writes the intent's invitation
 * status into the state. On destroy, web cookies and pending handler callbacks are cleared.
 */
package com.brilario.welcome.termsandconditions

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.webkit.CookieManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.AnalyticsManager
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.BundleExtraDelegate
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.core.utils.SpanStyle
import com.brilario.core.views.BaseDialogFragment
import com.brilario.databinding.ActivityCiamEulaBinding
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.user.invitations.ExNonInvitationStatus
import com.brilario.injection.ActivityComponent
import com.brilario.injection.ActivityContextModule
import com.brilario.navigation.usecase.InvitationStatusUseCase
import com.brilario.navigation.usecase.NavigateToNextStepUseCase
import com.brilario.welcome.eula.EulaCallbacks
import com.brilario.welcome.CookieRemovalCallback
import com.brilario.welcome.eula.EulaDialogFragment
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TermsAndConditionsActivity : AppCompatActivity(), EulaCallbacks {

    /**
     * Assigned in onCreate. The viewModels lambda only reads it when viewModel is first accessed,
     * so any earlier access would throw UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: TermsAndConditionsViewModelFactory

    // Reads the invitation status passed in the launching intent's extras
    private val invitationStatus: ExNonInvitationStatus? by BundleExtraDelegate { thisRef: Activity, _: KProperty<*> ->
        val value = thisRef.intent?.extras?.get("invitation_status")
        // A non-null extra of another type is rejected with an explicit ClassCastException. A
        // missing extra or missing intent yields null.
        if (value != null && value !is ExNonInvitationStatus) {
            throw ClassCastException("Property for invitation_status has different class type")
        }
        value as ExNonInvitationStatus?
    }
    internal val viewModel: TermsAndConditionsViewModel by viewModels { viewModelFactory }

    /**
     * The binding is inflated on first access, which is the setContentView call in onCreate. It
     * has no synchronization, so it relies on being touched from one thread.
     */
    private val binding: ActivityCiamEulaBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCiamEulaBinding.inflate(layoutInflater)
    }

    /**
     * Posts the delayed finish after an error. onDestroy clears it so the finish cannot run once
     * the activity is gone.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Setting isChecked fires the EulaCheckChangeListener attached in onCreate, just as a tap on
     * the content does.
     */
    override fun checkAcceptBox() {
        binding.ciamEulaEulaCheckableView.getCheckBox().isChecked = true
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val appComponent = (application as MainApplication).appComponent

        val activityComponent = ActivityComponent(ActivityContextModule(this), (application as MainApplication).componentInstance)

        val userSession: UserRepositoryImpl = appComponent.getUserRepository()

        val analytics = AnalyticsManager

        viewModelFactory = TermsAndConditionsViewModelFactory(
            InvitationStatusUseCase(
                userSession,
                SchedulerProviderImpl(),
                activityComponent.createApiClient()
            ),
            analytics,
            NavigateToNextStepUseCase(activityComponent.createNavigator(), analytics)
        )

        binding.ciamPageToolbar.setNavigationOnClickListener { finish() }

        val eulaUrl = getString(R.string.create_account_page_eula_link)
        val eulaText = getString(R.string.create_account_page_eula_format, eulaUrl)

        binding.ciamEulaEulaCheckableView.setSpannedContent(
            eulaText,
            eulaUrl,
            SpanStyle.SPAN_LINK,
            { viewModel.openEula() },
        )

        // The checkbox ignores direct taps and focus. It changes only through the content click
        // listener below or through checkAcceptBox.
        binding.ciamEulaEulaCheckableView.getCheckBox().isClickable = false
        binding.ciamEulaEulaCheckableView.getCheckBox().isFocusable = false

        binding.ciamEulaEulaCheckableView.setContentClickListener {
            binding.ciamEulaEulaCheckableView.getCheckBox().isChecked = !binding.ciamEulaEulaCheckableView.getCheckBox().isChecked
        }

        val privacyExplanationUrl = getString(R.string.create_account_page_eula_privacy_explanation_link)
        val privacyExplanationText = getString(
            R.string.create_account_page_eula_privacy_explanation_text, privacyExplanationUrl
        )
        val spannable = SpannableStringBuilder(privacyExplanationText)
        // The span runs from length minus the URL length minus one up to length minus one, so it
        // expects the formatted text to end with the URL plus exactly one trailing character. For
        // example, a 40-character text with a 10-character URL styles indices 29 to 38. A URL
        // longer than the text gives a negative start, and setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(
            TextAppearanceSpan(this, R.style.TextBodyBlueBoldFixed),
            privacyExplanationText.length - privacyExplanationUrl.length - 1,
            spannable.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.privacyNoticeView.text = spannable
        binding.privacyNoticeView.setOnClickListener { viewModel.openPrivacyNotice() }
        binding.ciamEulaEulaCheckableView.getCheckBox().setOnCheckedChangeListener(
            EulaCheckChangeListener(this)
        )
        binding.ciamEulaPageSubmitButton.setOnClickListener { viewModel.acceptEula() }

        // UI state is collected only while STARTED. Updates made while stopped appear on the next
        // start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { binding.ciamEulaPageSubmitButton.isEnabled = it.enabled }
            }
        }

        lifecycleScope.launch {
            // Events are collected from CREATED until destroy, so they can arrive after state has
            // been saved. That is why the dialog transaction uses commitAllowingStateLoss.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is TermsAndConditionsEvent.ShowError -> {
                            binding.root.showSnackbar(
                                getString(
                                    when (event.error) {
                                        ApiErrorCode.NO_INTERNET -> R.string.no_internet_connection
                                        else -> R.string.unknown_error
                                    }
                                )
                            )

                            // The 1500 ms delay leaves the snackbar visible before the screen
                            // closes.
                            mainHandler.postDelayed({ finish() }, 1500)
                        }

                        is TermsAndConditionsEvent.ShowEula -> {
                            val eulaFragmentTag = "EULA_DIALOG_FRAGMENT_TAG"
                            // An existing fragment found by tag is reused, for example after
                            // recreation, so repeated events do not stack dialogs. A tagged
                            // fragment that is not a BaseDialogFragment is replaced by a new
                            // instance.
                            val eulaFragment = (supportFragmentManager.findFragmentByTag(eulaFragmentTag)
                                as? BaseDialogFragment)
                                ?: EulaDialogFragment.newInstance(event.show)
                            supportFragmentManager.beginTransaction()
                                .apply {
                                    // Adding a fragment that is already added would fail, so the
                                    // transaction then commits empty.
                                    if (!eulaFragment.isAdded)
                                        add(
                                            eulaFragment,
                                            eulaFragmentTag
                                        )
                                }
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // repeatOnLifecycle reruns this block on every resume. The status is re-read each
                // time and replaces the stored status, while the current enabled flag is kept.
                val status = invitationStatus
                viewModel.mutableUiState.update {
                    TermsAndConditionsUiState(
                        status,
                        it.enabled
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val cookieManager = CookieManager.getInstance()
        // All cookies in the WebView cookie store are removed on every destroy, including
        // configuration changes. flush then writes the removal to storage.
        cookieManager.removeAllCookies(
            CookieRemovalCallback()
        )

        cookieManager.flush()

        // A null token removes every pending callback and message, including the delayed finish.
        mainHandler.removeCallbacksAndMessages(null)
    }
}
