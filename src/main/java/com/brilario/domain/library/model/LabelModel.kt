/*
 * A label with name, category and code strings, all defaulting to empty.
 */
package com.brilario.domain.library.model

data class LabelModel(val name: String = "", val category: String = "", val code: String= "")
