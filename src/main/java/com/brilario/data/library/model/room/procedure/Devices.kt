/*
 * Wraps one integer, zero by default, for a procedure's device list.
 */
package com.brilario.data.library.model.room.procedure

data class Devices(
    val integer: Int = 0
)
