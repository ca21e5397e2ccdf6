/*
 * Lists seven fixed action constants, which carry no data or behavior.
 */
package com.brilario.domain.library.model

enum class PhaseAction {
    LEARN_PHASE, TEST_PHASE, DOWNLOAD_PHASE, DOWNLOAD_ALL, START_LEARNING, OVERVIEW, INSTRUMENTS
}
