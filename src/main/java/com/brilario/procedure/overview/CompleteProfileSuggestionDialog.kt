/*
 * Shows the complete-profile suggestion as an untitled light Material dialog and reports its
 * lifecycle to two optional receivers: a parent-fragment listener and a host activity. Once the
 * view exists, the button label is set in upper case and both receivers are notified. On detach
 * they are told that the dialog was dismissed or discarded. A parent fragment that doesn't
 * implement the listener does not crash the dialog: the failure is recorded to Crashlytics, the
 * event logger and Timber, and the callback is skipped.
 */
package com.brilario.procedure.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.ErrorReporter
import androidx.fragment.app.DialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brilario.R
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.binding.viewBinding
import com.brilario.core.firebase.EventLogger
import com.brilario.procedure.databinding.ProcedureHeaderBinding
import com.brilario.procedure.miniOnboarding.MiniOnboardingViewModel
import timber.log.Timber
import java.util.Locale

/**
 * Expects its parent fragment to implement ICompleteProfileListener, or, shown from an activity,
 * that activity to implement ICompleteProfileHost. The listener is looked up again on every use
 * and never cached.
 */
class CompleteProfileSuggestionDialog : DialogFragment() {
    private val binding : ProcedureHeaderBinding by viewBinding(CompleteProfileSuggestionBinder)
    /**
     * Created on first access from the application context; if the dialog isn't attached at that
     * moment, null is passed.
     */
    internal val apiClient : ConnectivityChecker by lazy { ConnectivityChecker(context?.applicationContext) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style and theme only take effect if set here in onCreate, before the dialog window
        // is built.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_complete_profile_suggestion, container, false)
    }

    /**
     * Both receivers are looked up again here and called null-safely, so a missing listener or
     * host is simply skipped. Both calls run before super.onDetach.
     */
    override fun onDetach() {
        getListener()?.onDialogDismissed()
        hostListener?.onCompleteProfileDiscarded()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelText.apply {
            // Locale.getDefault() makes the upper-casing follow the device language.
            text = getString(R.string.complete_profile_suggestion_page_complete_profile_button).uppercase(
                Locale.getDefault()
            )
            setOnClickListener(com.google.android.exoplayer2.ui.m(this@CompleteProfileSuggestionDialog, 16))
        }

        binding.apply {
            iconView.setOnClickListener(com.google.android.exoplayer2.ui.h(this@CompleteProfileSuggestionDialog, 21))
        }

        getListener()?.onCompleteProfileClicked()
        hostListener?.onCompleteProfileLoaded()
    }

    /**
     * Re-evaluated on every read. It is null when there is no activity or when the activity
     * doesn't implement ICompleteProfileHost.
     */
    internal val hostListener get() = activity as? ICompleteProfileHost

    /**
     * Casting to a nullable type yields null when there is no parent fragment. It throws only when
     * a parent exists but lacks the interface; that case is recorded and null is returned.
     */
    internal fun getListener(): ICompleteProfileListener? {
        try {
            return (parentFragment as ICompleteProfileListener?)
        } catch (exception : ClassCastException) {
            // Crashlytics may be unavailable, so each use of it is null-safe.
            val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
            crashlytics?.recordException(exception)
            ErrorReporter.report(
                exception.message,
                ", Data: CompleteProfileSuggestionDialog getTileListener(): Hosting Activity of this fragment must implement ICompleteProfileListener",
                false
            )
            crashlytics?.log("CompleteProfileSuggestionDialog getTileListener(): Hosting Activity of this fragment must implement ICompleteProfileListener")
            EventLogger.logBreadcrumb("CompleteProfileSuggestionDialog getTileListener(): Hosting Activity of this fragment must implement ICompleteProfileListener")
            Timber.e(exception, "CompleteProfileSuggestionDialog getTileListener(): Hosting Activity of this fragment must implement ICompleteProfileListener")
        }
        return null
    }

    interface ICompleteProfileListener {
        fun onMiniOnboardingSelected(miniOnboardingSelectedItem: MiniOnboardingViewModel)
        fun onCompleteProfileClicked()
        fun onDialogDismissed()
    }

    companion object
}

/**
 * The older specialty screen, which shows CompleteProfileSuggestionDialog from its activity with its own model: the
 * contract of the Java copy's ICompleteProfileListener (left out, as this class is built from the .kt), whose name the
 * .kt's nested listener now holds.
 */
interface ICompleteProfileHost {
    fun onCompleteProfileLoaded()
    fun onCompleteProfileClicked(miniOnboardingModel: com.brilario.data.library.model.MiniOnboardingViewModel?)
    fun onCompleteProfileDiscarded()
}
