package com.brilario.data.resume.model.room

/**
 * Mode with which a Phase is launched,
 * can be learn, test or none.
 */
enum class LaunchMode {
    /**
     * Rows store these by name, so renaming or removing a constant breaks reading rows that use
     * it.
     */
    LEARN,
    TEST,
    NONE
}
