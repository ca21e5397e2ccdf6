/*
 * Captures List<UserSpecialtyDb> as a Gson TypeToken despite generic type erasure.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserSpecialtyDb

class UserItemListTypeToken : TypeToken<List<UserSpecialtyDb>>()
