/*
 * Captures UserProfessionStatusDb as a Gson TypeToken for deserialization.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserProfessionStatusDb

class UserHeaderTypeToken : TypeToken<UserProfessionStatusDb>()
