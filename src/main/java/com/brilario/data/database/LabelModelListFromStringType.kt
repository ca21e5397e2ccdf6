/*
 * Gson type token that keeps List<LabelModel> despite generic erasure.
 */
package com.brilario.data.database

import com.google.gson.reflect.TypeToken
import com.brilario.domain.library.model.LabelModel

class LabelModelListFromStringType : TypeToken<List<LabelModel>>()
