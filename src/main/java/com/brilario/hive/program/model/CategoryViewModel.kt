/*
 * Carries a category's identifier, title and its counts of videos and subcategories.
 */
package com.brilario.hive.program.model

data class CategoryViewModel(
        val uuid: String,
        val title: String,
        val videosCount: Int,
        val categoriesCount: Int
)
