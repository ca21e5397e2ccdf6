/*
 * How a BFF navigation opens its target; the model defaults to NEW_SCREEN.
 */
package com.brilario.core.navigation.bff.model

enum class BffNavigationType {
    NEW_SCREEN,
    MODAL_DIALOG,
    BOTTOM_NAVIGATION
}
