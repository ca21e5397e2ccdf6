/*
 * Captures List<UserSubSpecialtyDb> as a Gson TypeToken despite generic type erasure.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserSubSpecialtyDb

class UserSubItemListTypeToken : TypeToken<List<UserSubSpecialtyDb>>()
