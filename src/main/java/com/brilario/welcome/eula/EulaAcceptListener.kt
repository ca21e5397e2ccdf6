/*
 * Callback through which a host learns that the EULA was accepted.
 */
package com.brilario.welcome.eula

interface EulaAcceptListener {
    fun onEulaAccept()
}
