package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserAvatar

/**
 * Reusable Gson type token for reading JSON as UserAvatar.
 */
class UserAvatarFromStringType : TypeToken<UserAvatar>()
