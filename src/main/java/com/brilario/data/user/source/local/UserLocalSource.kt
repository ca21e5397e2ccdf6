/*
 * Declares a blocking user store whose getUser returns null when nothing is found.
 */
package com.brilario.data.user.source.local

import com.brilario.data.user.model.room.UserDb

interface UserLocalSource {
    fun getUser(): UserDb?
    fun deleteAll()
    fun insertUser(userAuthentication: UserDb)
}
