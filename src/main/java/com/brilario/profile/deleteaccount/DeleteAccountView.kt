package com.brilario.profile.deleteaccount

import com.brilario.core.api.ApiErrorCode

/**
 * Callbacks the deletion presenter uses to report outcomes.
 */
interface DeleteAccountView {
    fun showConflictDialog()
    fun showConfirmationToast()
    fun showErrorMessage(error: ApiErrorCode)
}
