/*
 * Declares one no-argument callback, onDismiss, for implementers.
 */
package com.brilario.simulation

interface Dismissable {
    fun onDismiss()
}
