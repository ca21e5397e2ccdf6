/*
 * Captures UserAvatarDb as a Gson TypeToken for deserialization.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserAvatarDb

class UserTypeToken : TypeToken<UserAvatarDb>()
