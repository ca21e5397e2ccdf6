/*
 * Tile kinds, each paired with the lowercase string kept in apiValue, with NONE among them.
 */
package com.brilario.domain.home.model

enum class HomeTileType(val apiValue: String) {
    TITLE("title"),
    HEADER("header"),
    HERO("hero"),
    VIDEO("video"),
    REGULAR("regular"),
    TEXT("text"),
    NONE("none");

    companion object
}
