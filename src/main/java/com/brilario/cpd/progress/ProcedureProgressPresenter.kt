package com.brilario.cpd.progress

import android.content.Intent
import android.net.Uri
import com.brilario.core.api.ApiErrorCode
import com.brilario.cpd.CpdActivityHolder
import com.brilario.cpd.form.CpdFormActivity
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.cpd.CpdEligibility
import com.brilario.domain.cpd.CpdRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Checks whether a CPD certificate can be requested for a procedure and, when it can, opens the
 * request form. The view shows the outcome; [job] is cancelled when the view is destroyed.
 */
class ProcedureProgressPresenter(
    private val cpdRepository: CpdRepository,
    private val navigator: CpdActivityHolder,
    dispatchers: CoroutineDispatchers
) {

    var view: ProcedureProgressView? = null

    val job = Job()

    private val scope = CoroutineScope(job + dispatchers.mainDispatcher)

    /**
     * Asks the server for the certificate status. AVAILABLE opens the form with the procedure
     * uuid; a failure without a connection hides the request button, any other failure shows the
     * status error.
     */
    fun submitClicked(procedureUuid: String) {
        view?.showLoading()
        scope.launch {
            val result = cpdRepository.checkEligibility(procedureUuid)
            view?.hideLoading()
            result.fold({ errorCode ->
                if (errorCode == ApiErrorCode.NO_INTERNET) {
                    view?.showErrorMessage()
                } else {
                    view?.showUnknownError()
                }
            }, { eligibility ->
                when (eligibility) {
                    CpdEligibility.AVAILABLE -> {
                        view?.showProcedureAvailable()
                        val activity = navigator.activity
                        activity.startActivity(
                            Intent(activity, CpdFormActivity::class.java)
                                .putExtra("extra_procedure_uuid", procedureUuid)
                        )
                    }
                    CpdEligibility.NOT_ELIGIBLE -> view?.showNotEligible()
                    CpdEligibility.ALREADY_REQUESTED -> view?.showAlreadyRequested()
                }
            })
        }
    }

    inner class Delegate : ProcedureProgressView.Listener {

        /**
         * Opens a mail app addressed to support, if one is installed.
         */
        override fun contactSupport() {
            val activity = navigator.activity
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }

        override fun requestProfileCertificate(procedureUuid: String) = submitClicked(procedureUuid)

        override fun close() {
            view?.dismiss()
        }
    }

    val delegate = Delegate()
}
