/*
 * Lists the span treatments a piece of text may take: link, bold or none.
 */
package com.brilario.core.utils

enum class SpanStyle {
    SPAN_LINK,

    SPAN_BOLD,

    SPAN_NONE
}
