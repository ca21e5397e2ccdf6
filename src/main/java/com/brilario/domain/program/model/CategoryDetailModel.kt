/*
 * Describes one category together with its child procedures and its parent categories. Only the
 * title and children are public.
 */
package com.brilario.domain.program.model

/**
 * Private properties still take part in equals, hashCode, toString and copy.
 */
data class CategoryDetailModel(
        private val type: String,
        private val uuid: String,
        val title: String,
        private val channel: String,
        private val countCategories: Int,
        private val countVideos: Int,
        val children: List<ProcedureModel>,
        private val workflows: List<String>,
        private val parentCategories: List<CategoryParentModel>
)
