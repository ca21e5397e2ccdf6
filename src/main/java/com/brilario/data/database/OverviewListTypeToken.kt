/*
 * Captures List<SubSpecialtyModel> as a Gson TypeToken despite generic type erasure.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.domain.library.model.SubSpecialtyModel

class OverviewListTypeToken : TypeToken<List<SubSpecialtyModel>>()
