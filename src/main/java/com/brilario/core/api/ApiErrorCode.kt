/*
 * Maps numeric status codes, plus 0 for no internet and 999 for unknown, to named values with
 * readable messages.
 */
package com.brilario.core.api

enum class ApiErrorCode(val code: Int, val message: String) {
    NO_INTERNET(0, "No Internet"),
    UNKNOWN(999, "Unknown"),
    CANCELLED(499, "Cancelled"),
    SERVER_ERROR(500, "Server Error"),
    NOT_FOUND(404, "Not Found"),
    FORBIDDEN(403, "Forbidden"),
    BAD_REQUEST(400, "Bad request"),
    UNAUTHORIZED(401, "Unauthorized"),
    RESOURCE_CONFLICT(409, "Resource conflict"),
    GONE(410, "No longer exists"),
    TOO_MANY_ATTEMPTS(429, "Response was throttled"),
    NOT_MODIFIED(304, "Not Modified"),
    SUCCESS_OK(200, "Success"),
    MULTIPLE_CHOICES(300, "Multiple choices");

    companion object {
        fun fromCode(code: Int): ApiErrorCode {
            // A linear search over unique codes; any unlisted code, such as 502, falls back to
            // UNKNOWN (999).
            val response = values().firstOrNull { it.code == code } ?: UNKNOWN
            return response
        }
    }
}
