package com.brilario.core.compose

/**
 * Down is the only direction for which isUp is false.
 */
enum class SwipeDirection {
    UpRight,
    UpLeft,
    Down;

    /**
     * Whether the direction points upwards.
     * @return true if the direction is [UpRight] or [UpLeft].
     */
    val isUp: Boolean
        get() = this == UpRight || this == UpLeft
}
