package com.brilario.video.comments.model

/**
 * A data class that represents a view model used to construct a comment list.
 */
data class CommentListViewModel(
        val count: Int,
        val comments: List<Comment>,
        val itemToScrollTo: ItemToScrollTo?
)
