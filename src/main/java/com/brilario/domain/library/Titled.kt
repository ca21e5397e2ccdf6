/*
 * A type that exposes a name, which implementers may leave null.
 */
package com.brilario.domain.library

interface Titled {
    val name: String?
}
