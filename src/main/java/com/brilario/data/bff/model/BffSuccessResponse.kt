/*
 * Wraps a single flag that reports whether an operation succeeded.
 */
package com.brilario.data.bff.model

data class BffSuccessResponse(val success: Boolean)
