/*
 * Client error fixed at code 404, thrown by run with the request's description as its message.
 */
package com.brilario.utils.thread.network.exception;

public final class HttpNotFoundError extends HttpClientsError {

    public HttpNotFoundError(String message) {
        super(message, 404);
    }
}
