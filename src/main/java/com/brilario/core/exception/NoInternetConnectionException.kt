package com.brilario.core.exception

/**
 * Exception to be thrown when there is no internet connection.
 */
class NoInternetConnectionException : Exception() {

    /**
     * A fixed English text. message stays null because nothing is passed to the superclass.
     */
    override fun getLocalizedMessage(): String = "No Internet Connection"
}
