/*
 * Enumerates four internal animation states, combining active or inactive with shown, hidden or
 * delayed hiding.
 */
package com.brilario.utils

internal enum class AnimationState {
    ACTIVE_SHOWN,
    INACTIVE_SHOWN,
    INACTIVE_HIDDEN,
    INACTIVE_HIDDEN_DELAYED
}
