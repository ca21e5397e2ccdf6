package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserSubSpecialty

/**
 * Subclassing TypeToken keeps List<UserSubSpecialty> for Gson despite generic type erasure.
 */
class UserSubSpecialtiesListFromStringType : TypeToken<List<UserSubSpecialty>>()
