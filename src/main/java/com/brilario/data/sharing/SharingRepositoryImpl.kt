/*
 * Implements the sharing repository over a remote API, turning domain calls into request objects.
 * Reads go through SharingsMapper, which takes this instance to reach its public mapper; each
 * write maps its Result through a response mapper that throws ResponseErrorException on failure,
 * so the Completable errors instead of completing.
 */
package com.brilario.data.sharing

import androidx.appcompat.app.f0
import com.brilario.core.date.DateHelper
import com.brilario.data.sharing.remote.UserSharingSettingsApi
import com.brilario.data.sharing.remote.model.mapper.DateMapper
import com.brilario.data.sharing.remote.model.request.RemoveUserFromSharingSettingsRequest
import com.brilario.data.sharing.remote.model.request.UpdateUserShareSettingsRequest
import com.brilario.data.sharing.remote.model.request.UserShareSettingsContainerRequest
import com.brilario.data.sharing.remote.model.request.UserShareSettingsRequest
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.SaveSharingSettingsModel
import com.brilario.domain.sharing.SharingRepository
import com.brilario.domain.sharing.UserSharingSettingsModel
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

class SharingRepositoryImpl constructor(
    private val remoteApi: UserSharingSettingsApi,
    val mapper: DateMapper,
    private val dateHolder: f0,
    private val dateFormatter: DateHelper): SharingRepository {

    override fun getSharingSettings(accountUuid: String): Single<List<UserSharingSettingsModel>> {
        val single = remoteApi.getUserSharingSettings(accountUuid)
        // A new SharingsMapper is built per call; it uses the repository only for the public
        // mapper field.
        return single.map(SharingsMapper(this)::invoke)
    }

    override fun removeUser(accountUuid: String, settingsUuid: String): Completable {
        // Removes one settings record per call, since the request list is always built from the
        // single settingsUuid.
        val single = remoteApi.removeUserFromSharingSettings(accountUuid,
                RemoveUserFromSharingSettingsRequest(settingsUuids = listOf(settingsUuid)))
        return single.map(RevokeResponseMapper::invoke).toCompletable()
    }

    override fun inviteUser(settingsUuid: String, date: Date?, role: Role): Completable {
        // The date fills the request's end date; a null date leaves it null, and role is sent as
        // its string value.
        val single = remoteApi.updateDefaultShare(settingsUuid, UpdateUserShareSettingsRequest(
               date?.let { dateFormatter.formatDate(date) } , role.value))
        return single.map(AcceptResponseMapper::invoke).toCompletable()
    }

    override fun saveSharingSettings(accountUuid: String, model: SaveSharingSettingsModel): Completable {
        // Builds one request per user in model.users; all entries share the model's start date,
        // optional end date and role.
        val request = UserShareSettingsContainerRequest(model.users.map {
            // The cast throws ClassCastException if dateHolder.helper is not a DateHelper.
            UserShareSettingsRequest(it, (dateHolder.helper as DateHelper).formatDate(model.startDate),
                model.endDate?.let { (dateHolder.helper as DateHelper).formatDate(it) }, model.role.value)
        })
        val single = remoteApi.updateUserSharingSettings(accountUuid, request)
        // toCompletable drops the Unit result; an exception thrown in the mapper reaches
        // subscribers as onError.
        return single.map(DeleteResponseMapper::invoke).toCompletable()
    }
}
