package com.brilario.domain.library

import com.brilario.core.offline.OfflineStatus
import com.brilario.core.overflow.BookmarkAction
import com.brilario.domain.library.model.PhaseModel
import com.brilario.domain.library.model.ProcedureModel
import com.brilario.domain.library.model.SpecialtyModel
import io.reactivex.i
import io.reactivex.internal.operators.completable.j
import io.reactivex.internal.operators.completable.l
import io.reactivex.internal.operators.single.o
import java.util.ArrayList

interface LibraryRepository {

    fun reset()

    fun isOffline(): Boolean

    fun getVersion(uuid: String): Int

    fun getTags(uuid: String): List<String>

    fun isAvailable(uuid: String): Boolean

    fun saveTags(uuid: String, list: List<String>)

    fun observeProgress(uid: String): o<*>

    fun hasAccess(purchaseIdentifier: String): i<Boolean>

    /**
     * Declared as java.util.ArrayList, so callers receive a mutable list type.
     */
    fun getRecentItems(): ArrayList<ProcedureModel>

    fun startDownload(action: BookmarkAction, uid: String): io.reactivex.b

    /**
     * The return is nullable, so callers must handle a null score.
     */
    fun getBestUserScore(procedureUid: String): Float?

    fun clearCache(): j

    fun saveAnswer(uuid: String, topic: String, answer: String)

    fun cleanup(retries: Int): io.reactivex.b

    fun setDownloadState(uuid: String, answer: String, offlineStatus: OfflineStatus)

    /**
     * Nullable like getCategory, so a lookup can yield no item.
     */
    fun getLibraryItem(uuid: String): ProcedureModel?

    fun remove(uuid: String)

    fun clearDownload(uuid: String)

    fun isSyncing(): Boolean

    fun getDownloadState(uid: String): OfflineStatus

    fun getCategory(uuid: String): SpecialtyModel?

    fun observeDownload(uid: String): l

    fun setProgress(procedureUid: String, progress: Float)

    fun getOfflineState(uid: String): OfflineStatus

    /**
     * Unlike getLibraryItem and getCategory, this return type is non-null.
     */
    fun getPhase(phaseUid: String): PhaseModel

    /**
     * Returns Int, although setProgress takes a Float.
     */
    fun getProgress(procedureUid: String): Int
}
