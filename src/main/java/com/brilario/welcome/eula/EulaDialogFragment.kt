/*
 * Shows the EULA in a dialog built on the shared base EULA dialog, loading the page from the
 * current environment's base address. Acceptance is reported to the target fragment, or to the
 * hosting activity if no target is set, through EulaAcceptListener. initViews must run first
 * because it creates the presenter that getEulaText reads. onViewCreated then installs the result
 * callback that switches between the loaded content and the no-connection layout.
 */
package com.brilario.welcome.eula

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.ErrorReporter
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.gone
import com.brilario.core.extensions.invisible
import com.brilario.core.extensions.visible
import com.brilario.core.firebase.EventLogger
import com.brilario.databinding.DialogEulaUserBinding
import com.brilario.core.views.EulaDialogFragment as BaseEulaDialogFragment
import timber.log.Timber

class EulaDialogFragment : BaseEulaDialogFragment() {

    val binding by viewBinding(DialogEulaUserBinding::bind)

    /**
     * Builds the address by appending the GDPR page path to the current environment base. It reads
     * the lateinit presenter, so calling it before initViews throws.
     */
    override fun getEulaText(): String =
        presenter.preferences.getCurrentEnvironment() + "static/content/html/gdpr.html"


    /**
     * Fixed content source handed to the base class through getContentSource.
     */
    private val linkType: BaseEulaDialogFragment.ContentSource = BaseEulaDialogFragment.ContentSource.EXTERNAL_LINK

    override fun getLayoutId(): Int = R.layout.dialog_eula_user

    private lateinit var presenter: EulaPresenter

    internal val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * When the fragment has no activity, the run block is skipped and the dialog dismisses itself,
     * leaving presenter unset.
     */
    override fun initViews() {
        Analytics.track(AnalyticsEvents.EulaDialogShown())
        (activity as AppCompatActivity?)?.run {
            val component = (application as MainApplication).componentInstance
            val preferences = component.getPreferences()
            dagger.internal.Preconditions.checkNotNullFromComponent(preferences)
            presenter = EulaPresenter(preferences)
        } ?: dismiss()
    }

    override fun onAccepted() {
        Analytics.track(TapAnalyticsEvent.CreateAccountEulaAgreeDialog())
        // A set target fragment wins over the activity. If the chosen host does not implement the
        // listener, the cast failure is logged to every sink below and target becomes null, so the
        // dialog just dismisses without notifying anyone.
        val target: EulaAcceptListener? = try {
            if (targetFragment == null) {
                activity as EulaAcceptListener?
            } else {
                targetFragment as EulaAcceptListener?
            }
        } catch (ex: ClassCastException) {
            val message = "CreateAccountEulaFragment onEulaAccept(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener"
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(ex)
            ErrorReporter.report(ex.message, ", Data: $message", false)
            crashlytics?.log(message)
            EventLogger.log(message)
            Timber.e(ex, message)
            null
        }
        target?.onEulaAccept()
        dismiss()
    }

    override fun onDialogFinished() {
        Analytics.track(TapAnalyticsEvent.CreateAccountEulaCloseDialog())
        dismiss()
    }

    override fun onDestroyView() {
        // A null token removes every pending callback and message, so nothing posted to handler
        // runs against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // The button and header stay hidden until resultCallback reports whether the content
            // loaded.
            eulaButton.gone()
            eulaHeaderText.invisible()
            resultCallback = { successful ->
                if (successful) {
                    noConnectionLayout.root.gone()
                    eulaHeaderText.visible()
                    // Only an explicit false in the arguments hides the agree button
                    eulaButton.visibility =
                        if (arguments?.getBoolean("AGREE_BUTTON_VISIBLE", true) == false) View.GONE else View.VISIBLE
                } else {
                    noConnectionLayout.root.visible()
                    eulaHeaderText.invisible()
                    eulaButton.gone()
                    // On failure, tapping the no-connection area closes the dialog the same way
                    // the close action does.
                    noConnectionLayout.root.setOnClickListener { onDialogFinished() }
                }
            }
        }
    }

    override fun getCloseImage(): ImageView = binding.eulaClose

    override fun getAgreeButton(): Button = binding.eulaButton

    override fun getWebView(): WebView = binding.eulaContent

    override fun getContentSource(): BaseEulaDialogFragment.ContentSource = linkType

    override fun getProgressBar(): ProgressBar = binding.loadingView

    companion object {
        /**
         * The flag travels in the fragment arguments, so it survives recreation, and onViewCreated
         * reads it back; false hides the agree button.
         */
        fun newInstance(agreeButtonVisible: Boolean): EulaDialogFragment {
            val bundle = Bundle().apply {
                putBoolean("AGREE_BUTTON_VISIBLE", agreeButtonVisible)
            }
            return EulaDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
