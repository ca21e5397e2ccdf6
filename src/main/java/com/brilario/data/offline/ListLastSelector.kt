/*
 * Returns the last element, or null when the list is empty.
 */
package com.brilario.data.offline

object ListLastSelector : (List<*>) -> Any? {
    override fun invoke(it: List<*>): Any? {
        return it.lastOrNull()
    }
}
