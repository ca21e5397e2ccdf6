package com.brilario.core.exception

/**
 * Exception to be thrown when there is no response from the server.
 */
class NoResponseException : Exception() {

    /**
     * A fixed English text. message stays null because nothing is passed to the superclass.
     */
    override fun getLocalizedMessage(): String = "No Response from Server"
}
