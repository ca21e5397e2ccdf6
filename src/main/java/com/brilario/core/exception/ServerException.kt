package com.brilario.core.exception

/**
 * Exception to be thrown when an API error occurs. Contains the error message and the code.
 */
class ServerException(val statusCode: Int, val errorMessage: String) : Exception() {

    /**
     * Returns errorMessage, while message stays null. statusCode is only reachable through its
     * property.
     */
    override fun getLocalizedMessage(): String = errorMessage
}
