/*
 * Mutable draft holding text, timestamp and a dirty flag.
 */
package com.brilario.video.sheet

internal class SheetDraft {
    var text: String = ""

    var timestamp: String = ""

    var dirty = false
}
