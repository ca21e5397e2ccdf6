package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserHospital

/**
 * Reusable Gson type token for reading JSON as UserHospital.
 */
class UserHospitalFromStringType : TypeToken<UserHospital>()
