/*
 * Library item kinds, each mapped to its lowercase API string in apiValue.
 */
package com.brilario.domain.library.model

enum class LibraryItemType(val apiValue: String) {
    PROCEDURE("procedure"),
    VIDEO("video"),
    VBS("vbs"),
    CURRICULUM("curriculum"),
    NONE("none");

    companion object
}
