package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserAvatarDb

/**
 * Reusable Gson type token for reading JSON as UserAvatarDb.
 */
class UserAvatarFromStringType : TypeToken<UserAvatarDb>()
