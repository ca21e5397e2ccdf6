package com.brilario.core.exception

/**
 * Exception to be thrown for a "Not Modified" result.
 */
class NotModifiedException : Exception() {

    /**
     * A fixed English text. message stays null because nothing is passed to the superclass.
     */
    override fun getLocalizedMessage(): String = "Not Modified"
}
