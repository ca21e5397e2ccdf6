/*
 * Enum of four states that combine active or inactive with shown, hidden, or hidden-delayed.
 */
package com.brilario.core.utils

enum class VisibilityState {
    ACTIVE_SHOWN,
    INACTIVE_SHOWN,
    INACTIVE_HIDDEN,
    INACTIVE_HIDDEN_DELAYED
}
