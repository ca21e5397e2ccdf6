package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.domain.library.model.SubSpecialtyModel

/**
 * Gson type token that keeps the generic List<SubSpecialtyModel> type.
 */
class SubSpecialtyModelListFromStringType : TypeToken<List<SubSpecialtyModel>>()
