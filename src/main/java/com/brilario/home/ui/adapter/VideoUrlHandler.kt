package com.brilario.home.ui.adapter

import arrow.core.Either
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.video.model.VideoModel
import com.brilario.home.ui.adapter.viewholder.HomeVideoViewHolder

/**
 * Hands a resolved video URL to the view holder, starts its player and caches the URL for the tile.
 */
internal class VideoUrlHandler(
    private val owner: HomeAdapterState,
    private val viewHolder: HomeVideoViewHolder,
    private val model: HomeTileModel,
) : (Either<Exception, VideoModel>) -> Unit {
    /**
     * Only a Right result has any effect; on Left the view holder and urlCache stay unchanged and
     * the error is dropped.
     */
    override fun invoke(result: Either<Exception, VideoModel>) {
        if (result is Either.Right) {
            val video = result.value
            viewHolder.videoUrl = video.url
            viewHolder.attachPlayer()
            // The cache is keyed by the tile's uuid, so a repeat result for one tile overwrites
            // the stored URL.
            owner.urlCache[model.uuid] = video.url
        }
    }
}
