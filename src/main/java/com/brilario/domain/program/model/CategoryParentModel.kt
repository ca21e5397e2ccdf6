/*
 * References a parent category, and every field is private.
 */
package com.brilario.domain.program.model

data class CategoryParentModel(
        private val categoryUuid: String,
        private val title: String,
        private val type: String
)
