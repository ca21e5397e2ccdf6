package com.brilario.data.offline

import io.reactivex.Observable

/**
 * Emits whether the procedure is downloaded each time its download state changes.
 */
class ProcedureLoader(
    private val repository: OfflineDownloader
) : (String) -> Observable<Boolean> {
    /**
     * Each state emission is ignored and the downloaded flag is read again.
     */
    override fun invoke(procedureUuid: String): Observable<Boolean> {
        return repository.observeState(procedureUuid)
            .subscribeOn(repository.scheduler.io())
            .map {
                repository.isPhaseDownloaded(procedureUuid)
            }
            .defaultIfEmpty(repository.isPhaseDownloaded(procedureUuid))
    }
}
