/*
 * Contract for a library screen. It covers progress and loading state, error and offline notices,
 * opening procedures or specialties, shared-element transitions, titles, filtering, selection and
 * refresh. isOffline and isEmpty let callers query the screen's current state.
 */
package com.brilario.library

import android.view.View
import com.brilario.core.api.ApiErrorCode
import com.brilario.utils.ControlsVisibility

interface LibraryView {

    fun showProgress()

    fun hideContent()

    fun setLoadingState(visibility: ControlsVisibility)

    fun showResponseError(responseCode: ApiErrorCode)

    fun showOfflineMessage()

    fun openProcedure(procedureId: String)

    fun openSpecialty(specialtyId: String)

    /**
     * sharedView may be null when there is no view to animate from.
     */
    fun showTransition(sharedView: View?, uuid: String)

    fun showTitle(title: String)

    fun showProcedures()

    fun isOffline(): Boolean

    fun isEmpty(): Boolean

    fun filterBy(query: String?)

    fun clearSelection()

    fun refresh()
}
