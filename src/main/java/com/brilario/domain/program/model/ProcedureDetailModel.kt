/*
 * Has the same shape as the category detail, but its children are videos. Only the title and
 * children are public.
 */
package com.brilario.domain.program.model

data class ProcedureDetailModel(
        private val type: String,
        private val uuid: String,
        val title: String,
        private val channel: String,
        private val countCategories: Int,
        private val countVideos: Int,
        val children: List<VideoModel>,
        private val workflows: List<String>,
        private val parentCategories: List<CategoryParentModel>
)
