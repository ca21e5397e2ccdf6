/*
 * Tells the presenter which seen flag to store for a finished carousel.
 */
package com.brilario.procedure.overview.cards

enum class CardType {
    OVERVIEW,
    KEY_INSTRUMENTS,
}
