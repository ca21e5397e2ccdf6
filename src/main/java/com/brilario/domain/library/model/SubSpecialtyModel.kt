/*
 * Pairs a sub-specialty uuid with its name; both defaults allow building with no arguments.
 */
package com.brilario.domain.library.model

data class SubSpecialtyModel(val uuid: String = "",
                             val name: String = "",)
