/*
 * Declares the common fields shared by every widget model, keyed by widget type.
 */
package com.brilario.data.bff.model

interface BffDataResponse {
    val bffWidgetType: String
    val id: String?
    val title: String?
    val image: String?
    val url: String?
}
