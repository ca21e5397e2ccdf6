/*
 * Declares the library store's operations: reading procedures, categories, phases, modules and
 * recent items, and tracking download and offline state, progress, best scores, tags and answers.
 * Lookups return plain values synchronously. Downloads, cleanup, cache clearing and EULA
 * acceptance return RxJava Completables, the access check returns an Observable<Boolean>, and
 * progress observation returns a Single of unspecified element type.
 */
package com.brilario.domain.library

import com.brilario.core.offline.OfflineStatus
import com.brilario.core.overflow.BookmarkAction
import com.brilario.domain.library.model.PhaseModel
import com.brilario.domain.library.model.ProcedureHeaderModel
import com.brilario.domain.library.model.ProcedureModel
import com.brilario.domain.library.model.SpecialtyModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList

interface LibraryRepository {

    fun reset()

    fun isOffline(): Boolean

    fun getVersion(uuid: String): Int

    fun getTags(uuid: String): List<String>

    fun isAvailable(uuid: String): Boolean

    fun saveTags(uuid: String, list: List<String>)

    /**
     * The Single's type is a star projection, so callers can only treat its value as Any?.
     */
    fun observeProgress(uid: String): Single<*>

    fun hasAccess(purchaseIdentifier: String): Observable<Boolean>

    fun getRecentItems(): ArrayList<ProcedureModel>

    /**
     * The BookmarkAction is passed along with the uid, so starting a download is tied to a
     * bookmark action.
     */
    fun startDownload(action: BookmarkAction, uid: String): Completable

    fun getBestUserScore(procedureUid: String): Float?

    fun clearCache(): Completable

    fun saveAnswer(uuid: String, topic: String, answer: String)

    fun cleanup(retries: Int): Completable

    fun setDownloadState(uuid: String, answer: String, offlineStatus: OfflineStatus)

    /**
     * The nullable return type means callers must handle an unknown uuid, as with getCategory.
     */
    fun getLibraryItem(uuid: String): ProcedureModel?

    fun remove(uuid: String)

    fun clearDownload(uuid: String)

    fun isSyncing(): Boolean

    fun getDownloadState(uid: String): OfflineStatus

    fun getCategory(uuid: String): SpecialtyModel?

    fun observeDownload(uid: String): Completable

    fun setProgress(procedureUid: String, progress: Float)

    fun getOfflineState(uid: String): OfflineStatus

    /**
     * Unlike getLibraryItem and getCategory, this returns a non-null PhaseModel.
     */
    fun getPhase(phaseUid: String): PhaseModel

    /** The procedures in the library; a phase belongs to the one whose phaseUuids hold it. */
    fun getModules(): List<ProcedureHeaderModel>

    fun getProgress(procedureUid: String): Int

    /**
     * Records that the user accepted the EULA [eulaId] of the procedure [procedureUuid].
     */
    fun acceptEula(procedureUuid: String, eulaId: Int): Completable
}
