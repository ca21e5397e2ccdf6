package com.brilario.cpd.progress

/**
 * The CPD progress screens (checklist dialog, congratulations dialog) as ProcedureProgressPresenter
 * drives them.
 */
interface ProcedureProgressView {

    fun showLoading()

    fun hideLoading()

    fun showErrorMessage()

    fun showUnknownError()

    fun showNotEligible()

    fun showAlreadyRequested()

    fun showProcedureAvailable()

    /**
     * Closes the screen; the dialog fragments answer it with DialogFragment.dismiss.
     */
    fun dismiss()

    /**
     * Taps on the screen that the presenter handles.
     */
    interface Listener {
        fun contactSupport()
        fun requestProfileCertificate(procedureUuid: String)
        fun close()
    }
}
