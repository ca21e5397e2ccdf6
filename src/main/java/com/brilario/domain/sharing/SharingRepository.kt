/*
 * Declares the sharing operations, each keyed by a roleId, as RxJava streams. Fetching emits one
 * list through a Single, while saving, inviting and removing signal only completion or an error
 * through a Completable.
 */
package com.brilario.domain.sharing

import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date

interface SharingRepository {
    fun getSharingSettings(roleId: String): Single<List<UserSharingSettingsModel>>
    fun saveSharingSettings(roleId: String, saveSharingSettings: SaveSharingSettingsModel):
            Completable

    // invite a single user
    fun inviteUser(roleId: String, date: Date?, role: Role): Completable

    // remove a single user from sharing
    fun removeUser(roleId: String, userId: String): Completable
}
