package com.brilario.simulation.pagedragger;

/**
 * All possible states for the dragger cursor.
 */
enum CursorState {
    /**
     * Declaration order is significant: preparePageFromJSON maps an integer "cursorState" to
     * values() by index.
     */
    CURSOR_IDLE,
    CURSOR_CTA,
    CURSOR_ACTIVE,
    CURSOR_SHRINK
}
