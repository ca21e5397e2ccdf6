package com.brilario.domain.simulation.models.widgets.common

/**
 * Represents the pass/fail outcome of a completed widget.
 */
enum class PassFailState {
    /**
     * Only two outcomes exist, so a completed widget is never left undecided.
     */
    PASS,
    FAIL
}
