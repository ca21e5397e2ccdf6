package com.brilario.profile

/**
 * Callbacks for events in the Help screen.
 */
interface HelpListener {

    /**
     * Called when a link has been clicked.
     *
     * @param link Clicked URL
     */
    fun onLinkClick(link: String?)

    /**
     * Called when the user contacts support.
     */
    fun onContactSupport()
}
