/*
 * Wraps one integer, zero by default, for a procedure's overview list.
 */
package com.brilario.data.library.model.room.procedure

data class Overview(
    val integer: Int = 0,
)
