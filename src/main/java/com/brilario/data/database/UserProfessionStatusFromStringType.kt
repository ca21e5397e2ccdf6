package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserProfessionStatus

/**
 * Reusable Gson type token for reading JSON as UserProfessionStatus.
 */
class UserProfessionStatusFromStringType : TypeToken<UserProfessionStatus>()
