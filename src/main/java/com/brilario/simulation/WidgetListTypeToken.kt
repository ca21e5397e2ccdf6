/*
 * Captures the same List<McqWidgetResponse> type as McqWidgetListTypeToken, for Gson.
 */
package com.brilario.simulation

import com.google.gson.reflect.TypeToken
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse

internal class WidgetListTypeToken : TypeToken<List<McqWidgetResponse>>()
