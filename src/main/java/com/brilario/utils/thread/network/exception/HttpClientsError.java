/*
 * Unchecked exception for HTTP client errors; both constructors throw IllegalArgumentException
 * through Guava Preconditions unless the code is 400 to 499, and getMessage prefixes the code to
 * the message.
 */
package com.brilario.utils.thread.network.exception;

import com.google.common.base.Preconditions;

abstract class HttpClientsError extends IllegalStateException {

    private int code ;


    HttpClientsError(int code) {
        super() ;
        Preconditions.checkArgument(this.isClientError(code));
        this.code = code ;
    }

    HttpClientsError(String s, int code) {
        super(s) ;
        Preconditions.checkArgument(this.isClientError(code));
        this.code = code ;
    }

    @Override public String getMessage() {
        // Example: code 404 with message "x" gives "error code: 404", a newline, then "x".
        return "error code: " + this.getCode() + "\n" + super.getMessage() ;
    }

    private int getCode() {
        return this.code ;
    }

    private boolean isClientError(int code) {
        return code >= 400 && code < 500 ;
    }
}
