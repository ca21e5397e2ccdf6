package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserProfessionDb

/**
 * Reusable Gson type token for reading JSON as UserProfessionDb.
 */
class UserProfessionFromStringType : TypeToken<UserProfessionDb>()
