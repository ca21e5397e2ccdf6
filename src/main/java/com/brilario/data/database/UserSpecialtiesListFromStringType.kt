package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserSpecialtyDb

/**
 * Subclassing TypeToken keeps List<UserSpecialtyDb> for Gson despite generic type erasure.
 */
class UserSpecialtiesListFromStringType : TypeToken<List<UserSpecialtyDb>>()
