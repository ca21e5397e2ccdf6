/*
 * Subclass token capturing the generic List<McqWidgetResponse> type for Gson deserialization.
 */
package com.brilario.simulation

import com.google.gson.reflect.TypeToken
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse

internal class McqWidgetListTypeToken : TypeToken<List<McqWidgetResponse>>()
