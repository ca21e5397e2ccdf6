package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserPersonalDataDb

/**
 * Reusable Gson type token for reading JSON as UserPersonalDataDb.
 */
class UserPersonalDataFromStringType : TypeToken<UserPersonalDataDb>()
