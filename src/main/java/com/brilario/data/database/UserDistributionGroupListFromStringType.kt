package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.data.user.model.room.UserDistributionGroup

/**
 * Subclassing TypeToken keeps List<UserDistributionGroup> for Gson despite generic type erasure.
 */
class UserDistributionGroupListFromStringType : TypeToken<List<UserDistributionGroup>>()
