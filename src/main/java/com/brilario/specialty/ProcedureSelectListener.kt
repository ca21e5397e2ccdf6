/*
 * Opens a tapped procedure cell after logging an analytics event. The item type chooses the
 * screen. Curriculum and video items need a connection. VBS and procedure items also open offline
 * if already downloaded. Any other type does nothing.
 */
package com.brilario.specialty

import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.LibraryEvents
import com.brilario.library.procedures.ProcedureSelectionListener
import com.brilario.domain.library.model.LibraryItemType
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import timber.log.Timber

class ProcedureSelectListener(val fragment: SpecialtyFragment) : ProcedureSelectionListener {

    override fun onItemSelected(procedure: ProcedureViewModel) {
        with(fragment) {
            Timber.d("onProcedureSelected: ")
            val uuid = procedure.uuid
            // When the procedure has no phases, the empty-string fallback keeps the analytics call
            // from failing on an empty list.
            val phaseUuid = procedure.phaseUuids.getOrElse(0) { "" }
            Analytics.track(LibraryEvents.LibraryProcedureCellEvent(procedure.name, uuid, phaseUuid))
            when (procedure.itemType) {
                // Curriculum items open through their deep link, while videos open by uuid; both
                // show the offline error instead when there is no connection.
                LibraryItemType.CURRICULUM -> when {
                    !presenter.connectionManager.isOnline() -> presenter.view.showOfflineError()
                    else -> presenter.view.openDeepLink(procedure.deepLink)
                }
                LibraryItemType.VIDEO -> when {
                    !presenter.connectionManager.isOnline() -> presenter.view.showOfflineError()
                    else -> presenter.view.openProcedure(uuid)
                }
                // Downloaded procedures can still be opened while offline
                LibraryItemType.VBS, LibraryItemType.PROCEDURE -> when {
                    // The offline error is shown only when both checks fail. For example, an
                    // offline device with the procedure downloaded still reaches
                    // openProcedureDetails.
                    !presenter.connectionManager.isOnline()
                            && !presenter.checkProcedureCachedUseCase.isProcedureDownloaded(uuid) ->
                        presenter.view.showOfflineError()
                    else -> presenter.view.openProcedureDetails(uuid)
                }
                else -> Unit
            }
        }
    }

}
