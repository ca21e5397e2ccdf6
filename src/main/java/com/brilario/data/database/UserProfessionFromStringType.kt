package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserProfession

/**
 * Reusable Gson type token for reading JSON as UserProfession.
 */
class UserProfessionFromStringType : TypeToken<UserProfession>()
