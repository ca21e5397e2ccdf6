// Stands in for the app's backend server (the real one can't be had): an error answer of that
// server, with its HTTP status.
package com.brilario.stubserver;

/**
 * Thrown by the handlers and turned into the error body by {@link BackendServer}: {"detail": ...}
 * for the API paths, and the RFC 6749 {"error": ..., "error_description": ...} for the OAuth paths.
 */
final class ApiError extends RuntimeException {
    final int status;
    /** OAuth error code (invalid_grant, invalid_client, ...); null for API errors. */
    final String oauthError;

    ApiError(int status, String detail) {
        this(status, null, detail);
    }

    ApiError(int status, String oauthError, String detail) {
        super(detail, null, false, false);
        this.status = status;
        this.oauthError = oauthError;
    }

    static ApiError badRequest(String detail) {
        return new ApiError(400, detail);
    }

    static ApiError oauth(int status, String error, String description) {
        return new ApiError(status, error, description);
    }
}
