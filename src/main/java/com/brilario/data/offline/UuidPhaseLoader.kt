/*
 * Exposes the downloader's state stream for one uuid, unchanged, as a function.
 */
package com.brilario.data.offline

import io.reactivex.Observable

class UuidPhaseLoader(
    private val repository: OfflineDownloader
) : (String) -> Observable<Int> {
    override fun invoke(uuid: String): Observable<Int> {
        return repository.observeState(uuid)
    }
}
