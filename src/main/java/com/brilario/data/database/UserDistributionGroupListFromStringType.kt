package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserDistributionGroupDb

/**
 * Subclassing TypeToken keeps List<UserDistributionGroupDb> for Gson despite generic type erasure.
 */
class UserDistributionGroupListFromStringType : TypeToken<List<UserDistributionGroupDb>>()
