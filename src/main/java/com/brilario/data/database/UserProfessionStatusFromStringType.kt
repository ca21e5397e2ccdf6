package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserProfessionStatusDb

/**
 * Reusable Gson type token for reading JSON as UserProfessionStatusDb.
 */
class UserProfessionStatusFromStringType : TypeToken<UserProfessionStatusDb>()
