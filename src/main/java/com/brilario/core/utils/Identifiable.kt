/*
 * Interface for objects that expose a UUID through getUuid.
 */
package com.brilario.core.utils

import java.util.UUID

interface Identifiable {
    fun getUuid(): UUID
}
