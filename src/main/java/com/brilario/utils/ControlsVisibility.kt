/*
 * Four states that pair whether the controls are active with whether they are shown.
 */
package com.brilario.utils

enum class ControlsVisibility {
    ACTIVE_SHOWN,
    INACTIVE_SHOWN,
    INACTIVE_HIDDEN,
    INACTIVE_HIDDEN_DELAYED
}
