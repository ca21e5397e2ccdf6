/*
 * Passes each message to Timber's debug log and returns nothing.
 */
package logging

import timber.log.Timber

object Logger {
    fun log(message: String) = Timber.d(message)
}
