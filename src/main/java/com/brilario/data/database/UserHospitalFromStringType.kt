package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserHospitalDb

/**
 * Reusable Gson type token for reading JSON as UserHospitalDb.
 */
class UserHospitalFromStringType : TypeToken<UserHospitalDb>()
