/*
 * Summarizes a category by uuid, title and its subcategory and video counts, while type, channel
 * and workflow count stay private.
 */
package com.brilario.domain.program.model

data class CategoryModel(
        private val type: String,
        val uuid: String,
        val title: String,
        private val channel: String,
        val categoriesCount: Int,
        val videosCount: Int,
        private val workflowsCount: Int
)
