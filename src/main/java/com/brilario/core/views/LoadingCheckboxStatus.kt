package com.brilario.core.views

/**
 * The states that [LoadingCheckBox.applyStatus] shows.
 */
enum class LoadingCheckboxStatus {
    ERROR,
    DISABLED,
    NORMAL,
    UNEXPECTED
}
