/*
 * Stores and reads ResumeProcedureData records in a Realm database opened from the user-resume
 * configuration, matched in queries by userId and procedureId and split by the pushedSuccessfully
 * flag. Each public method opens its own Realm through the companion helper getUserResumeRealm,
 * runs its query or transaction, and closes that instance before returning. Objects handed out are
 * therefore detached copies, taken before the close. Unpushed records are replaced by
 * refreshResumeProcedureData and turned into pushed ones by markCompleted, while cleanUpByDate
 * trims pushed records to the newest per user and procedure. All work runs synchronously at call
 * time; the Single and Completable values only carry the outcome that is already known.
 */
package com.brilario.data.resume.source.local

import android.os.Build
import android.os.Looper
import com.brilario.core.OptionalKt
import com.brilario.data.resume.model.realm.ResumeProcedureData
import com.brilario.utils.realm.RealmConfigurationsHelper
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmList
import io.realm.Sort
import timber.log.Timber

/**
 * Holds no fields; all state lives in the Realm file, so separate instances see the same data.
 */
class UserResumeRealmDataSource : IUserResumeLocalDataSource {

    /**
     * Returns Empty when no record matches the user and procedure, otherwise one match as a
     * detached copy; failing to open the Realm yields an error Single rather than Empty.
     */
    override fun getResumeProcedureDataFor(userId: String, procedureId: String): Single<OptionalKt<ResumeProcedureData>> {

        val functionName = ::getResumeProcedureDataFor.name

        val userResumeRealm = getUserResumeRealm(functionName)

        if (userResumeRealm == null) {
            return Single.error(Throwable("getUserResumeRealm error"))
        }

        val result = userResumeRealm.where(ResumeProcedureData::class.java)
                .equalTo("userId", userId).and()
                .equalTo("procedureId", procedureId)
                .sort("dateProduced", Sort.DESCENDING)
                .findAll()

        if (result.isEmpty()) {
            Timber.i("$functionName : Could not find any data matching [Procedure id: $procedureId, UserId: $userId.]")
            userResumeRealm.close()
            return Single.just(OptionalKt.Empty())
        }

        // Attempts to remove duplicate entries, keeping a single one.
        //TODO: Does not remove correctly entries
        if (result.size > 1) {
            Timber.e("$functionName : Found more than 1 items matching [Procedure id: $procedureId, UserId: $userId.], not sure what to do.")
            for (index in 0..(result.size - 2)) {
                result.deleteFromRealm(index)
            }
        }

        // The descending sort on dateProduced puts the most recently produced match first.
        val fetchedData = result.first()

        if (fetchedData == null) {
            val msg = "$functionName : First result is null. Should not have happened!"
            Timber.e(msg)
            userResumeRealm.close()
            return Single.error(Throwable(msg))
        }

        // The copy has to be taken before the close below, because a managed object can no longer
        // be read once its Realm is closed.
        val detachedCopy = userResumeRealm.copyFromRealm(fetchedData)

        // Close Realm to release system resources
        userResumeRealm.close()

        return if (detachedCopy == null) {
            val msg = "$functionName : copy from realm for item : $result failed"
            Timber.e(msg)
            return Single.error(Throwable(msg))
        } else {
            Single.just(OptionalKt.Value(detachedCopy))
        }
    }

    /**
     * Deletes every unpushed record for the same user and procedure, then stores the given object
     * as a new record. Both run blocks execute immediately, in that order, when this method is
     * called, and mergeArray only combines their finished results. Subscribing later therefore
     * does not repeat the work, and an error from the delete block does not stop the create block
     * from having run.
     */
    override fun refreshResumeProcedureData(resumeProcedureData: ResumeProcedureData): Completable {

        val deleteOp = run {
            val functionName = "delete"
            val userResumeRealm = getUserResumeRealm(functionName)
            if (userResumeRealm == null) {
                return@run Completable.error(Throwable("$functionName error."))
            }

            val dataToDelete = userResumeRealm.where(ResumeProcedureData::class.java)
                    .equalTo("userId", resumeProcedureData.userId).and()
                    .equalTo("procedureId", resumeProcedureData.procedureId).and()
                    .equalTo("pushedSuccessfully", false)
                    .findAll()

            // Nothing unpushed for this user and procedure is not treated as an error.
            if (dataToDelete.isEmpty()) {
                Timber.w("No entries matching the criteria [ ${resumeProcedureData.userId} ${resumeProcedureData.procedureId} ], have been found.")
                userResumeRealm.close()
                return@run Completable.complete() // TODO(): This is not neccessarily an error.
            }

            if (dataToDelete.size > 1) {
                Timber.i("Found more than one entries matching this criteria [ ${resumeProcedureData.userId} ${resumeProcedureData.procedureId} ], will delete all.")
            }

            // Deletion must happen inside a write transaction; all matches are removed together,
            // so several stale unpushed copies all disappear.
            userResumeRealm.executeTransaction {
                dataToDelete.deleteAllFromRealm()
            }

            userResumeRealm.close()

            return@run Completable.complete()
        }

        val createOp = run {
            val functionName = "create"
            val userResumeRealm = getUserResumeRealm(functionName)
            if (userResumeRealm == null) {
                return@run Completable.error(Throwable("$functionName error."))
            }

            userResumeRealm.executeTransaction {
                // copyToRealm writes a managed copy; the caller's object itself stays unmanaged.
                it.copyToRealm(resumeProcedureData)
            }

            userResumeRealm.close()

            return@run Completable.complete()
        }

        return Completable.mergeArray(deleteOp, createOp)
    }

    /**
     * Expects exactly one unpushed record for the user and procedure. With none, with several, or
     * with no Realm at all, it completes without changing anything. The given object is mutated:
     * its pushedSuccessfully flag is set to true before it is stored.
     */
    override fun markCompleted(resumeProcedureData: ResumeProcedureData): Completable {

        val functionName = ::markCompleted.name

        val userResumeRealm = getUserResumeRealm(functionName)

        if (userResumeRealm == null) {
            return Completable.complete() // TODO(): More serious error.
        }

        val searchResult = userResumeRealm.where(ResumeProcedureData::class.java)
                .equalTo("userId", resumeProcedureData.userId).and()
                .equalTo("pushedSuccessfully", false).and()
                .equalTo("procedureId", resumeProcedureData.procedureId)
                .findAll()

        if (searchResult.isEmpty()) {
            Timber.w("Could not find item containing the above fields [ $resumeProcedureData ]")
            userResumeRealm.close()
            return Completable.complete() // TODO(): More serious error?
        }

        if (searchResult.size > 1) {
            val msg = "Found more than 1 items containing the fields [ $resumeProcedureData ] , not sure what to do."
            Timber.e(functionName + msg)
            userResumeRealm.close()
            return Completable.complete() // TODO(): More serious error?
        }

        val itemToUpdate = searchResult.first()

        if (itemToUpdate == null) {
            Timber.e("First result is null. Should not have happened!")
            userResumeRealm.close()
            return Completable.complete()
        }

        // Delete and insert run as two separate transactions, so between them neither the unpushed
        // nor the pushed record exists.
        userResumeRealm.executeTransaction {
            itemToUpdate.deleteFromRealm()
        }

        userResumeRealm.executeTransaction {
            resumeProcedureData.pushedSuccessfully = true
            userResumeRealm.copyToRealm(resumeProcedureData)
        }

        // Close Realm to release system resources
        userResumeRealm.close()

        return Completable.complete()
    }

    /**
     * Unlike the other methods, this one is synchronous and returns a plain list. A failure to
     * open the Realm also yields an empty list, so it cannot be told apart from having nothing
     * unpushed.
     */
    override fun getNotPushedResumeProcedureData(): List<ResumeProcedureData> {

        val userResumeRealm = getUserResumeRealm(::getNotPushedResumeProcedureData.name)

        if (userResumeRealm == null) {
            return emptyList()
        }

        val result = userResumeRealm.where(ResumeProcedureData::class.java)
                .equalTo("pushedSuccessfully", false)
                .findAll()

        if (result.isEmpty()) {
            Timber.i("Could not find any not pushed resume data.")
            userResumeRealm.close()
            return emptyList()
        }

        // Copying the whole result gives a detached list that stays usable after the close below.
        val detachedCopy = userResumeRealm.copyFromRealm(result)

        // Close Realm to release system resources
        userResumeRealm.close()

        return detachedCopy
    }

    /**
     * Keeps only the newest pushed record for each (userId, procedureId) pair and removes the
     * rest; unpushed records are never touched.
     */
    override fun cleanUpByDate(): Completable {

        val functionName = ::cleanUpByDate.name
        val userResumeRealm = getUserResumeRealm(functionName)

        if (userResumeRealm == null) {
            return Completable.error(Throwable("getUserResumeRealm error"))
        }

        val result = userResumeRealm.where(ResumeProcedureData::class.java)
                .equalTo("pushedSuccessfully", true)
                .sort("dateProduced", Sort.DESCENDING)
                .findAll()

        if (result.isEmpty()) {
            Timber.w("$functionName : Did not find any pushed resume procedure data to cleanup.")
            userResumeRealm.close()
            return Completable.complete()
        }

        val uniquePairs = mutableSetOf<Pair<String, String>>()

        // TODO: This is not 100% correct, iff order of items changes will call ResumeProcedureData::copy() on the same object twice.
        val uniqueResult = mutableListOf<ResumeProcedureData>()
        for (item in result) {
            // Because the results are sorted newest first, the set accepts only the first item it
            // sees for each pair. For example, pushed records for (u1, p1) dated 3, 2 and 1 leave
            // only a copy of the one dated 3.
            if (uniquePairs.add(Pair(item.userId, item.procedureId))) {
                // Copies are taken before the transaction below, since the managed items are
                // deleted there and could no longer be copied afterwards.
                uniqueResult.add(userResumeRealm.copyFromRealm(item))
            }
        }

        // Every pushed record is deleted and the detached survivors are written back within this
        // single transaction, so the delete and the reinsert commit together.
        userResumeRealm.executeTransaction {
            for (item in result) {
                item.deleteFromRealm()
            }

            val uniqueRealmList = RealmList<ResumeProcedureData>()
            uniqueRealmList.addAll(uniqueResult)

            it.copyToRealm(uniqueRealmList)
        }

        userResumeRealm.close()

        return Completable.complete()
    }

    companion object {

        /**
         * Returns an open Realm that the caller owns and must close. It returns null if no
         * configuration is available, or if the instance is already in a transaction, in which
         * case it is closed here first. The argument is prepended to log messages to name the
         * calling method.
         */
        private fun getUserResumeRealm(optionalInfoString: String): Realm? {

            val configuration = RealmConfigurationsHelper.getInstance().getUserResumeConfiguration()

            if (configuration == null) {
                Timber.e(optionalInfoString + "Getting userResumeConfiguration from RealmConfigurationsHelper Failed!")
                return null
            }

            val userResumeRealm = Realm.getInstance(configuration)

            if (userResumeRealm == null) {
                Timber.e(optionalInfoString + "Getting Realm instance with userResumeConfiguration failed!")
                return null
            }

            if (userResumeRealm.isInTransaction) {
                Timber.e(optionalInfoString + "Realm is in transaction!")
                userResumeRealm.close()
                return null
            }

            // Realm needs to be always executed on the main thread
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Looper.isCurrentThread exists only from API 23, so older devices compare
                // myLooper against the main looper instead. In both branches a wrong thread is
                // only logged, and the Realm is still returned.
                val looper = Looper.getMainLooper()
                if (!looper.isCurrentThread) {
                    Timber.e(optionalInfoString + "Realm is not running on the main thread.")
                }
            } else {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    val msg = ": Realm is not running on the main thread."
                    Timber.e(optionalInfoString + msg)
                    Timber.e(optionalInfoString + "Realm is not running on the main thread.")
                }
            }

            return userResumeRealm
        }
    }
}
