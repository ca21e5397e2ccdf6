/*
 * Maps HTTP status codes, plus the code 0 used for a missing reply, to named constants that each
 * carry a short message.
 */
package com.brilario.data.api.responsehandling;

public enum ApiResponseCode {
    NO_INTERNET(0, "No Internet"),
    UNKNOWN(999, "Unknown"),
    SERVER_ERROR(500, "Server Error"),
    FORBIDDEN(403, "Forbidden"),
    BAD_REQUEST(400, "Bad request"),
    UNAUTHORIZED(401, "Unauthorized"),
    NOT_MODIFIED(304, "Not Modified"),
    SUCCESS_OK(200, "Success"),
    MULTIPLE_CHOICES(300, "Multiple choices");
    public final int code;
    /**
     * Left package-private so ResponseHelper can read it when building a no-internet error.
     */
    final String message;

    ApiResponseCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Scans every constant in declaration order; a code with no constant, such as 404, returns
     * UNKNOWN instead of throwing.
     */
    public static ApiResponseCode valueOf(int code) {
        for (ApiResponseCode apiResponseCode : values()) {
            if (code == apiResponseCode.getCode()) {
                return apiResponseCode;
            }
        }
        return UNKNOWN;
    }

    public final int getCode() {
        return this.code;
    }
}
