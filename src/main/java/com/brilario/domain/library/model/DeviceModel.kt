/*
 * Wraps a single integer value that defaults to zero when omitted.
 */
package com.brilario.domain.library.model

data class DeviceModel(val integer: Int = 0)
