package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserSpecialty

/**
 * Subclassing TypeToken keeps List<UserSpecialty> for Gson despite generic type erasure.
 */
class UserSpecialtiesListFromStringType : TypeToken<List<UserSpecialty>>()
