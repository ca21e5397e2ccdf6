/*
 * Runs the settings screen and serves as the view for the injected SettingsPresenter. onCreate
 * binds the views and injects the presenter. It then builds clickable text spans for the terms and
 * delete-account labels, routes marketing-checkbox touches into a consent update on the
 * presenter's repository and schedulers, and registers itself as presenter.view last. onResume
 * asks the presenter for the current consent each time the screen returns. Consent results are
 * applied through a Handler after a 500 ms delay. onDestroy releases those pending callbacks, the
 * presenter's subscriptions and its view reference.
 */
package com.brilario.profile.settings

import android.app.AlertDialog
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.brilario.MainApplication
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.PageEnter
import com.brilario.analytics.events.app.Tap
import com.brilario.analytics.events.app.resources.PageNames
import com.brilario.analytics.events.app.resources.UiElementNames
import com.brilario.R
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.DaggerProfileComponent
import com.brilario.ui.LoadingCheckBox
import com.brilario.utils.openExternalBrowser
import com.brilario.utils.showErrorSnackbar

import javax.inject.Inject

class SettingsActivity : AppCompatActivity(), SettingsView {

    @BindView(R.id.build_info)
    lateinit var buildInfo: TextView

    @BindView(R.id.debug_header)
    lateinit var debugHeader: TextView

    @BindView(R.id.debug_separator)
    lateinit var debugSeparator: View

    @BindView(R.id.debug_studio_switch)
    lateinit var debugStudioSwitch: SwitchCompat

    @BindView(R.id.delete_account)
    lateinit var deleteAccountLabel: TextView

    @BindView(R.id.loading_container)
    lateinit var loadingView: FrameLayout

    @BindView(R.id.marketing_checkbox)
    lateinit var marketingCheckBox: LoadingCheckBox

    @BindView(R.id.settings_layout)
    lateinit var settingsLayout: ConstraintLayout

    @BindView(R.id.settings_toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var presenter: SettingsPresenter
    /**
     * Holds the delayed checkbox updates posted by setMarketingConsentStatus. onDestroy removes
     * them so no callback reaches the views after the activity is gone.
     */
    private val hideLoadingHandler = Handler()

    fun getLayout(): Int = R.layout.activity_settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        // Must follow setContentView so every @BindView id resolves. None of the lateinit views
        // may be used before this call.
        ButterKnife.bind(this)

        // Fills the presenter field, so this must run before any presenter access below.
        DaggerProfileComponent.builder()
                .applicationComponent(((application) as MainApplication).getComponentInstance())
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Leaves the checkbox in LOADING until the status check started in onResume answers.
        showMarketingStatusLoading()

        val eula = resources.getString(R.string.onboarding_spill)
        val terms = resources.getString(R.string.onboarding_terms_and_conditions)
        // The span runs from eula.length to the end, covering the separating space and the terms
        // text. For example, a 10-character eula gives a span of 10..end, so only the terms part
        // is bold, coloured and clickable.
        val marketingSpannable = SpannableString("$eula $terms")
        marketingSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.eulaClicked()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@SettingsActivity, R.color.colorPrimary)
                textPaint.isUnderlineText = false
                textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        },
                eula.length,
                marketingSpannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Tapping the error image retries the status fetch, or shows the no-connection message
        // when offline.
        marketingCheckBox.errorImage.setOnClickListener {
            if (presenter.connectionManager.isConnected) {
                presenter.checkMarketingStatus()
            } else {
                presenter.view?.showConnectionErrorMessage()
            }
        }
        // LinkMovementMethod is what lets a ClickableSpan in a TextView receive taps.
        marketingCheckBox.message.movementMethod = LinkMovementMethod()
        marketingCheckBox.message.text = marketingSpannable
        val checkBox = marketingCheckBox.checkBox
        // The checkbox cannot toggle itself. Its checked state changes only through changeState
        // after the server confirms.
        checkBox.isClickable = false
        checkBox.isFocusable = false
        checkBox.setOnTouchListener { _, event ->
            event.apply {
                if (action == MotionEvent.ACTION_DOWN) {
                    // The requested consent is the opposite of the current checked state. It is
                    // computed on ACTION_DOWN only, so one tap sends one request.
                    val hasConsent = !checkBox.isChecked
                    if (presenter.connectionManager.isConnected) {
                        // Clearing first drops any earlier subscription held in
                        // presenter.disposables before the new update is added.
                        presenter.disposables.clear()
                        // The update runs on the io scheduler and its results arrive on the ui
                        // scheduler. On success toggleMarketingStatus flips the displayed value,
                        // and on failure a snackbar appears.
                        presenter.disposables.add(presenter.userRepository.updateMarketingConsent(hasConsent)
                                .subscribeOn(presenter.schedulerProvider.io())
                                .observeOn(presenter.schedulerProvider.ui())
                                .doOnSubscribe { presenter.view?.showMarketingStatusLoading() }
                                .subscribe({
                                    presenter.view?.toggleMarketingStatus()
                                },
                                        {
                                            presenter.view?.showMarketingStatusUpdateError()
                                        }))
                    } else {
                        presenter.view?.showConnectionErrorMessage()
                    }
                }
            }
            // Returning true consumes every touch event, so the checkbox's default handling never
            // runs.
            true
        }

        val deleteAccountTitle = resources.getString(R.string.profile_delete_account_title)
        val deleteAccountDescription = resources.getString(R.string.profile_delete_account_description)
        // Uses the same offsets as the terms span: the description after the title is the link.
        val deleteAccountInfo = SpannableString("$deleteAccountTitle $deleteAccountDescription")
        deleteAccountInfo.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.view?.run {
                    // The mail action is tried only while presenter.view is set. A false return
                    // shows the error snackbar.
                    if (!presenter.profileNavigator.mailToDeleteUserAccount()) {
                        presenter.view?.showDeleteAccountError()
                    }
                }
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@SettingsActivity, R.color.colorPrimary)
                textPaint.isUnderlineText = false
                textPaint.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
        },
                deleteAccountTitle.length,
                deleteAccountInfo.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        deleteAccountLabel.movementMethod = LinkMovementMethod()
        deleteAccountLabel.text = deleteAccountInfo

        val version = "${getString(R.string.app_name)} 5.3.3"
        buildInfo.text = version

        // Set after all bindings are done. Until then, callbacks reading presenter.view see null
        // and do nothing.
        presenter.view = this

        AnalyticsManager
                .log(PageEnter(PageNames.SETTINGS_PAGE))
    }

    override fun onResume() {
        super.onResume()

        // Refreshes consent every time the screen comes to the foreground, not only on first
        // creation.
        presenter.checkMarketingStatus()
    }

    @OnClick(R.id.eula_layout, R.id.logout_layout, R.id.send_feedback_layout)
    fun onViewClicked(v: View) {
        when (v.id) {
            com.brilario.R.id.eula_layout -> {
                presenter.eulaClicked()
                AnalyticsManager
                        .log(Tap(PageNames.SETTINGS_PAGE, UiElementNames.SETTINGS_PAGE_EULA_BUTTON, getString(R.string.settings_eula_label)))
            }
            com.brilario.R.id.logout_layout -> {
                AnalyticsManager
                        .log(Tap(PageNames.SETTINGS_PAGE, UiElementNames.SETTINGS_PAGE_LOGOUT_BUTTON, getString(R.string.logout)))
                // Skips building the dialog when the activity is already finishing.
                if (!isFinishing) {
                    AlertDialog.Builder(ContextThemeWrapper(this, R.style.BrilaRioDialog))
                            .setTitle(R.string.alert_dialog_logout_message)
                            .setPositiveButton(R.string.logout) { _, _ ->
                                presenter.logout()
                                // The positive handler runs before the dismiss listener. This flag
                                // is how the listener tells a confirm apart from a cancel, back
                                // press or outside tap.
                                positiveLogoutAction = true
                            }
                            .setNegativeButton(R.string.cancel, null)
                            .setOnDismissListener {
                                if (positiveLogoutAction) {
                                    AnalyticsManager
                                            .log(Tap(PageNames.SETTINGS_PAGE, UiElementNames.SETTINGS_PAGE_LOGOUT_DIALOG_CONFIRM, getString(R.string.logout)))
                                    // Reset after logging so the next dialog starts out counted as
                                    // a cancel.
                                    positiveLogoutAction = false
                                } else {
                                    AnalyticsManager
                                            .log(Tap(PageNames.SETTINGS_PAGE, UiElementNames.SETTINGS_PAGE_LOGOUT_DIALOG_CANCEL, getString(R.string.cancel)))
                                }
                            }
                            .create()
                            .show()
                }
            }
            com.brilario.R.id.send_feedback_layout -> {
                presenter.profileNavigator.activity.openExternalBrowser("https://feedback.example/forums/1-beta-feedback/")
                AnalyticsManager
                        .log(Tap(PageNames.SETTINGS_PAGE, UiElementNames.SETTINGS_PAGE_SEND_FEEDBACK_BUTTON, getString(R.string.community)))
            }
        }
    }

    /**
     * Written only by the logout dialog's positive button and read and reset by its dismiss
     * listener.
     */
    private var positiveLogoutAction: Boolean = false

    override fun setMarketingConsentStatus(hasMarketingConsent: Boolean) {
        // The state is applied 500 ms later. For example, after showMarketingStatusLoading, a call
        // with true keeps the spinner for at least 500 ms and then shows CHECKED.
        hideLoadingHandler.postDelayed({ marketingCheckBox.changeState(if (hasMarketingConsent) LoadingCheckBox.Status.CHECKED else LoadingCheckBox.Status.NOT_CHECKED) },
                500)
    }

    override fun toggleMarketingStatus() {
        // The touch listener never changes the checkbox, so negating its current state yields the
        // value just saved on the server.
        setMarketingConsentStatus(!marketingCheckBox.checkBox.isChecked)
    }

    override fun showGetMarketingStatusError() {
        settingsLayout.showErrorSnackbar(R.string.connection_error)
    }

    override fun showMarketingStatusLoading() {
        marketingCheckBox.changeState(LoadingCheckBox.Status.LOADING)
    }

    override fun showMarketingStatusUpdateError() {
        settingsLayout.showErrorSnackbar(R.string.connection_error)
    }

    override fun showMarketingStatusError() {
        marketingCheckBox.changeState(LoadingCheckBox.Status.ERROR)
    }

    override fun showMarketingStatusAsItWas() {
        // Re-applies the unchanged checked state after the usual delay, replacing LOADING or ERROR
        // with the previous value.
        setMarketingConsentStatus(marketingCheckBox.checkBox.isChecked)

    }

    override fun showConnectionErrorMessage() {
        settingsLayout.showErrorSnackbar(R.string.feedback_no_connection_label)
    }

    override fun showDeleteAccountError() {
        settingsLayout.showErrorSnackbar(R.string.connection_error)
    }

    override fun onDestroy() {
        // Releases the presenter's subscriptions and detaches the view so late callbacks find
        // null. It also cancels pending delayed updates, all before the base class tears down.
        presenter.disposables.dispose()
        presenter.view = null
        hideLoadingHandler.removeCallbacksAndMessages(null)

        super.onDestroy()
    }

    companion object {
    }
}
