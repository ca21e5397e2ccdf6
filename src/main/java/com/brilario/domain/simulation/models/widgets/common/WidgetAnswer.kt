/*
 * Enumerates the three outcomes a widget answer can take: PASS, FAIL or NA.
 */
package com.brilario.domain.simulation.models.widgets.common

enum class WidgetAnswer {
    PASS,
    FAIL,
    NA
}
