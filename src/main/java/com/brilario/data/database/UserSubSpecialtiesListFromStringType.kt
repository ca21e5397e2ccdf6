package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserSubSpecialtyDb

/**
 * Subclassing TypeToken keeps List<UserSubSpecialtyDb> for Gson despite generic type erasure.
 */
class UserSubSpecialtiesListFromStringType : TypeToken<List<UserSubSpecialtyDb>>()
