package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserPersonalData

/**
 * Reusable Gson type token for reading JSON as UserPersonalData.
 */
class UserPersonalDataFromStringType : TypeToken<UserPersonalData>()
