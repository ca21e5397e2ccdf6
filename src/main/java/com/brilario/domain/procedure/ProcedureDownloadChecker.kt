package com.brilario.domain.procedure

import com.brilario.core.offline.OfflineStatus
import com.brilario.domain.library.LibraryRepository

class ProcedureDownloadChecker(
        private val libraryRepository: LibraryRepository
) {
    fun isProcedureDownloaded(procedureUuid: String) : Boolean {
        val libraryItem = libraryRepository.getLibraryItem(procedureUuid)
        // A procedure counts as downloaded when any one phase is downloaded; no phases, or no
        // such procedure, gives false.
        return libraryItem?.phases?.any { it.downloadState == OfflineStatus.DOWNLOADED } == true
    }
}
