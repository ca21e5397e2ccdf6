/*
 * Wraps a numeric error code and a message into one exception message.
 */
package com.brilario.data.api.exception

class ResponseErrorException(
    val errorCode: Int,
    errorMessage: String
) : Exception("Error Code: $errorCode msg: $errorMessage")
