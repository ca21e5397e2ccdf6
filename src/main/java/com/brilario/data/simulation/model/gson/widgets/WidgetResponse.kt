/*
 * Base type for widget responses, carrying a test-mode flag that defaults to false.
 */
package com.brilario.data.simulation.model.gson.widgets

open class WidgetResponse {
    var isTestMode = false
}
