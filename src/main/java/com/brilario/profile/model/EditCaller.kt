/*
 * Enumerates two fixed EditCaller values; their ordinals follow declaration order.
 */
package com.brilario.profile.model

enum class EditCaller {
    HOSPITAL, EDIT_NAME
}
