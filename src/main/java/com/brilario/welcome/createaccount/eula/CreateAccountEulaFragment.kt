package com.brilario.welcome.createaccount.eula

import android.os.Bundle
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.PageEnter
import com.brilario.analytics.events.app.resources.PageNames
import com.brilario.common.EulaDialogFragment
import com.brilario.R

import timber.log.Timber

/**
 * Fragment holding the Eula content (Eula Agreement) to be shown when registering a new account.
 * The calling Activity or target Fragment should implement {@link ICreateAccountEulaResultListener}
 * to be notified when the Agree button is clicked.
 */
class CreateAccountEulaFragment : EulaDialogFragment() {

    override fun getLayoutResource(): Int = R.layout.fragment_create_account_eula

    @BindView(R.id.agree_button)
    lateinit var agreeButton: Button
    @BindView(R.id.eula_header)
    lateinit var eulaHeader: TextView
    @BindView(R.id.no_connection_layout)
    lateinit var noConnectionLayout: ConstraintLayout

    override fun getEula(): String = "https://live.company.example/static/content/html/gdpr.html"

    override fun getEulaType() = EulaDialogFragment.EulaType.EXTERNAL_LINK

    override fun initialiseEulaFragment() {
        AnalyticsManager.instance.log(PageEnter(PageNames.CREATE_ACCOUNT_EULA_DIALOG))
    }

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The lateinit views must be bound by super.onCreateView. Reading them before that throws.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Hide the agree button on create view
        agreeButton.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the header's space while content loads.
        eulaHeader.visibility = View.INVISIBLE

        // Routes the load result to one of the two UI states below.
        eulaLoadListener = {
            isLoaded: Boolean ->
            when (isLoaded) {
                true -> onEulaLoadSuccess()
                false -> onEulaLoadError()
            }
        }
        return view
    }

    override fun onEulaAccept() {
        getListener()?.acceptEulaClicked()
        // The listener is notified before dismissing. If no listener is found, the dialog still
        // closes.
        dismiss()
    }

    /**
     * Returns the target Fragment, or the Activity if there is none, as the result listener.
     */
    private fun getListener(): ICreateAccountEulaResultListener? {

        var listener: ICreateAccountEulaResultListener? = null

        try {
            // The target fragment takes precedence over the activity. A null target falls through
            // to the activity. A host that does not implement the interface throws
            // ClassCastException, which is logged, and null is returned.
            listener =  targetFragment as ICreateAccountEulaResultListener? ?: activity as ICreateAccountEulaResultListener?
        } catch (e: ClassCastException) {
            Timber.e(e, "CreateAccountEulaFragment onEulaAccept(): Calling Activity / Fragment Must implement ICreateAccountEulaResultListener")
        }

        return listener
    }

    private fun onEulaLoadSuccess() {

        // Hide the no connection layout
        noConnectionLayout.visibility = View.GONE
        // Only an explicit false for AGREE_BUTTON_VISIBLE hides the agree button. Missing
        // arguments or a missing key leave it visible.
        eulaHeader.visibility = View.VISIBLE

        // Arguments bundle may be null in the case we've forgotten to pass one in, default to visible
        // and show button in case args are null
        agreeButton.visibility = when (arguments?.getBoolean("AGREE_BUTTON_VISIBLE", true) != false){
            false -> View.GONE
            true -> View.VISIBLE
        }
    }

    private fun onEulaLoadError() {

        // Show the no connection layout for this error state and hide the header text
        noConnectionLayout.visibility = View.VISIBLE
        eulaHeader.visibility = View.INVISIBLE

        // Hide the agree button
        agreeButton.visibility = View.GONE

        noConnectionLayout.setOnClickListener {
            // Loading shows immediately, but the reload starts 500 ms after the tap. Hiding the
            // layout prevents repeated taps until the next error.
            Handler().postDelayed({ loadContent() }, 500) // reload after 0.5 seconds
            showLoading()
            noConnectionLayout.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
