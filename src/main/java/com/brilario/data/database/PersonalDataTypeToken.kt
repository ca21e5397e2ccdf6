/*
 * Captures UserPersonalDataDb as a Gson TypeToken for deserialization.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserPersonalDataDb

class PersonalDataTypeToken : TypeToken<UserPersonalDataDb>()
