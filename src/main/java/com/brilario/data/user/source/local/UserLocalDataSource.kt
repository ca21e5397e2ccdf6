/*
 * Caches the single stored user in memory in front of the Rx DAO and writes through to it on
 * insert and delete.
 */
package com.brilario.data.user.source.local

import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.user.model.room.UserDb

class UserLocalDataSource(
    private val userDao: RxUserLocalSource,
    private val schedulerProvider: SchedulerProvider,
) : UserLocalSource {

    private var cachedUser: UserDb? = null

    /**
     * A miss blocks the caller until the io-scheduled query emits; an empty result caches null, so
     * the next call queries again.
     */
    override fun getUser(): UserDb? = cachedUser
        ?: userDao.getUser()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .blockingGet()
            .firstOrNull()
            .also { cachedUser = it }

    override fun deleteAll() {
        cachedUser = null
        userDao.deleteAll()
    }

    override fun insertUser(user: UserDb) {
        cachedUser = user
        userDao.insertUser(user)
    }
}
