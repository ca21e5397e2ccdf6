/*
 * Shows the procedure EULA in a dialog built on EulaDialogFragment, which this class supplies with
 * its layout, views and text through the overridden getters. initViews reads the model from the
 * arguments, and both the newer and the older model type are read from one key. Results go to two
 * possible listeners: the parent fragment as EulaListener and the activity as
 * IProcedureEulaResultListener. Each gets the shown, accepted and detached events whenever it is
 * present, and the dialog dismisses itself when neither is there.
 */
package com.brilario.procedure.miniOnboarding.eula

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.compose.animation.core.ErrorReporter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brilario.R
import com.brilario.analytics.generated.instances.ProcedureEulaEvent
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.firebase.EventLogger
import com.brilario.core.views.EulaDialogFragment
import com.brilario.procedure.databinding.DialogEulaProcedureBinding
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import timber.log.Timber

internal class ProcedureEulaFragment : EulaDialogFragment() {

    companion object Companion {
        private const val KEY_PROCEDURE_AUTH = "MiniOnboardingViewModel key"
    }

    private val binding by viewBinding(EulaDialogBinder)

    private var viewModel: MiniOnboardingViewModel? = null

    /** The older specialty screen's model: that screen shows this dialog from its activity, which hears back as [hostListener]. */
    private var hostModel: com.brilario.data.library.model.MiniOnboardingViewModel? = null

    /**
     * Evaluated on every access. It is null when the activity does not implement the interface or
     * the fragment has no activity.
     */
    private val hostListener get() = activity as? IProcedureEulaResultListener

    override fun getProgressBar(): ProgressBar {
        return binding.loadingView
    }

    override fun initViews() {
        // Without arguments there is no model, so the dialog is dismissed. The reads below then
        // leave both models null.
        if (arguments == null) dismiss()

        viewModel = arguments?.let {
            it.getParcelableCompat(
                KEY_PROCEDURE_AUTH,
                MiniOnboardingViewModel::class.java,
            )
        }
        // The same key is read again as the older model type. Each listener call later runs only
        // for a model that was actually read.
        hostModel = arguments?.getParcelableCompat(KEY_PROCEDURE_AUTH, com.brilario.data.library.model.MiniOnboardingViewModel::class.java)
    }

    /**
     * Records the acceptance, then reports it to each listener whose model is present, and only
     * then dismisses, so the listeners are called while the dialog is still showing.
     */
    override fun onAccepted() {
        androidx.activity.Analytics.track(ProcedureEulaEvent.Accepted())

        viewModel?.let {
            getEulaListener()?.onEulaAccepted(it)
        }
        hostModel?.let { hostListener?.acceptEulaClicked(it) }

        dismiss()
    }

    override fun onDialogFinished() {
        androidx.activity.Analytics.track(ProcedureEulaEvent.Dismissed())

        dismiss()
    }

    /**
     * A null parent casts to null without error. A parent of another type throws
     * ClassCastException, which is reported to Crashlytics when available, to ErrorReporter, as a
     * breadcrumb and through Timber, and null is returned. Each call repeats these reports, so
     * onViewCreated alone can report twice.
     */
    private fun getEulaListener(): EulaListener? {
        var textListener: EulaListener? = null
        try {
            textListener = parentFragment as EulaListener?
        } catch (castException: ClassCastException) {
            val crashlytics: FirebaseCrashlytics? =
                EventLogger.crashlytics
            if (crashlytics != null) {
                crashlytics.recordException(castException)
            }
            ErrorReporter.report(
                castException.message,
                ", Data: ProcedureEulaFragment onDestroyView(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener",
                false,
            )
            if (crashlytics != null) {
                crashlytics.log(
                    "ProcedureEulaFragment onDestroyView(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener",
                )
            }
            EventLogger.logBreadcrumb(
                "ProcedureEulaFragment onDestroyView(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener",
            )
            Timber.e(
                castException,
                "ProcedureEulaFragment onDestroyView(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener",
            )
        }

        return textListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is dismissed only when neither host listens. Otherwise each present listener
        // is told that the EULA was shown.
        if (getEulaListener() == null && hostListener == null) {
            dismiss()
        }
        getEulaListener()?.onEulaShown()
        hostListener?.onEulaFragmentLoaded()
    }

    override fun onDetach() {
        // Both hosts are told before super.onDetach, while parentFragment and activity are still
        // set.
        getEulaListener()?.onEulaFragmentDetached()
        hostListener?.onEulaFragmentDiscarded()
        super.onDetach()
    }

    override fun getAgreeButton(): Button {
        return binding.eulaButton
    }

    override fun getContentSource() = ContentSource.CONTENT

    override fun getEulaText(): String {
        // The newer model's text wins. For example, a dialog opened with only the older model
        // shows hostModel's eulaContent, and with neither model the text is empty.
        return viewModel?.authRequirements?.eulaContent ?: hostModel?.authRequirements?.eulaContent ?: ""
    }

    override fun getCloseImage(): ImageView {
        return binding.eulaClose
    }

    override fun getLayoutId() = R.layout.dialog_eula_procedure

    override fun getWebView(): WebView {
        return binding.eulaContent
    }

    private object EulaDialogBinder : (@UnsafeVariance View) -> DialogEulaProcedureBinding {
        override fun invoke(rootView: View): DialogEulaProcedureBinding {
            var id: Int
            // Views are checked in a fixed order, and the first one missing ends the search.
            val eulaButton = ViewBindings.findChildViewById(rootView, R.id.eula_button) as android.widget.Button?
            if (eulaButton == null) {
                id = R.id.eula_button
            } else {
                val eulaClose = ViewBindings.findChildViewById(rootView, R.id.eula_close) as android.widget.ImageView?
                if (eulaClose == null) {
                    id = R.id.eula_close
                } else {
                    // The root view must be a LinearLayout
                    rootView as LinearLayout
                    // The root is cast to LinearLayout only after the button and close image are
                    // found. A root of another type that lacks them reports the missing id instead
                    // of failing the cast.
                    val eulaContent = ViewBindings.findChildViewById(rootView, R.id.eula_content) as android.webkit.WebView?
                    if (eulaContent == null) {
                        id = R.id.eula_content
                    } else {
                        val eulaHeaderText = ViewBindings.findChildViewById(rootView, R.id.eula_header_text) as android.widget.TextView?
                        if (eulaHeaderText == null) {
                            id = R.id.eula_header_text
                        } else {
                            val eulaScrollView = ViewBindings.findChildViewById(rootView, R.id.eula_scroll_view) as android.widget.ScrollView?
                            if (eulaScrollView == null) {
                                id = R.id.eula_scroll_view
                            } else {
                                val loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view) as android.widget.ProgressBar?
                                if (loadingView == null) {
                                    id = R.id.loading_view
                                } else {
                                    // The header text and scroll view must exist but are not kept
                                    // in the binding.
                                    return DialogEulaProcedureBinding(
                                        rootView,
                                        eulaButton,
                                        eulaClose,
                                        eulaContent,
                                        loadingView,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The message names the first missing view in lookup order, as its full resource name.
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
    }
}
