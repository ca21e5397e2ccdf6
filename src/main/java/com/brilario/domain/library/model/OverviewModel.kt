/*
 * Wraps one integer that is zero by default, the same shape as DeviceModel.
 */
package com.brilario.domain.library.model

data class OverviewModel(val integer: Int = 0)
