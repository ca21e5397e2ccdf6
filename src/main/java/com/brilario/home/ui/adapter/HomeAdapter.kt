/*
 * Shows home tiles in a RecyclerView and keeps one video player attached to a single video tile at
 * a time. Each tile's HomeTileType ordinal is its view type, and onCreateViewHolder maps that
 * number back to the matching holder. Binding a VIDEO tile either reuses a cached URL or fetches
 * the video and passes the result to VideoUrlHandler. Scrolling, lifecycle resume and pause, and
 * recycling all read or change HomeAdapterState.boundViewHolder, the one holder that owns the
 * player. Tile clicks launch an analytics event on the adapter's main-thread scope and then call
 * the listener.
 */
package com.brilario.home.ui.adapter

import arrow.core.Either
import com.brilario.domain.video.model.VideoModel
import io.reactivex.Single
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.doOnScroll
import com.brilario.core.extensions.inflate
import com.brilario.core.videoplayer.VideoPlayerController
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.domain.home.model.HomeTileType
import com.brilario.home.ui.adapter.viewholder.HomeBlankViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeHeaderViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeHeroViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeVideoViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeItemViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeRegularViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeTextButtonViewHolder
import com.brilario.home.ui.adapter.viewholder.HomeTitleViewHolder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class HomeAdapter(
    private val tileClickListener: (HomeTileModel) -> Unit,
    val videoController: HomeAdapterState,
    private val assetProvider: AssetFileProvider,
    private val playerManager: VideoPlayerController,
    val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<HomeItemViewHolder>(), CoroutineScope, LifecycleObserver {

    /**
     * Each coroutine launched from onTileClicked is a child of this Job and is dispatched to the
     * main thread.
     */
    private val scopeContext: CoroutineContext = Job() + Dispatchers.Main
    override val coroutineContext: CoroutineContext
        get() = scopeContext

    init {
        // Registering during construction means the ON_RESUME and ON_PAUSE handlers below get
        // called from the first lifecycle event after the adapter is built.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * UpdateItemsJob replaces this list on the main thread. Every position-based method indexes
     * into it directly.
     */
    internal var items: List<HomeTileModel> = emptyList()

    override fun getItemCount(): Int = items.size
    /**
     * onCreateViewHolder turns the ordinal back into the type with values()[viewType], so the enum
     * order is the only link between a view type and its holder.
     */
    override fun getItemViewType(position: Int): Int = items[position].tileType.ordinal
    /**
     * The when covers every HomeTileType, so a new constant needs a new branch here. Only HERO,
     * VIDEO, REGULAR and TEXT holders get onTileClicked, so only those tiles report clicks.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeItemViewHolder =
        when (HomeTileType.values()[viewType]) {
            HomeTileType.TITLE -> HomeTitleViewHolder(parent.inflate(R.layout.item_home_title))
            HomeTileType.HEADER -> HomeHeaderViewHolder(parent.inflate(R.layout.item_home_header), assetProvider)
            HomeTileType.HERO -> HomeHeroViewHolder(parent.inflate(R.layout.item_home_hero_tile),
                ::onTileClicked, assetProvider)
            HomeTileType.VIDEO -> HomeVideoViewHolder(parent.inflate(R.layout.item_home_video_tile),
                ::onTileClicked, assetProvider, playerManager)
            HomeTileType.REGULAR -> HomeRegularViewHolder(parent.inflate(R.layout.item_home_regular_tile),
                ::onTileClicked, assetProvider)
            HomeTileType.TEXT -> HomeTextButtonViewHolder(parent.inflate(R.layout.item_home_text_tile),
                ::onTileClicked)
            HomeTileType.NONE -> HomeBlankViewHolder(parent.inflate(R.layout.item_home_empty))
        }

    override fun onBindViewHolder(holder: HomeItemViewHolder, position: Int) {
        // The generic bind runs first. Video-specific setup is added after it for VIDEO tiles
        // only.
        holder.bind(items[position])
        if (items[position].tileType == HomeTileType.VIDEO) {
            val data = items[position]
            // The cast holds because onCreateViewHolder builds HomeVideoViewHolder for every VIDEO
            // view type.
            val videoHolder = holder as HomeVideoViewHolder
            videoController.run {
                // URLs are cached by tile uuid. A hit sets the URL and attaches the player at
                // once, with no repository call.
                val cachedUrl = urlCache[data.uuid]
                if (cachedUrl != null) {
                    videoHolder.videoUrl = cachedUrl
                    videoHolder.attachPlayer()
                } else {
                    // getVideo's Single is untyped; its value is the Either the handler takes.
                    @Suppress("UNCHECKED_CAST")
                    val disposable = (repository.getVideo(data.uuid.orEmpty()) as Single<Either<Exception, VideoModel>>)
                        .observeOn(scheduler.mainThread())
                        .subscribe(VideoUrlHandler(this, videoHolder, data)::invoke)
                    // The subscription is stored in the shared state's disposables, not on the
                    // holder.
                    disposables.add(disposable)
                }
            }
        }
    }

    override fun onViewRecycled(holder: HomeItemViewHolder) {
        super.onViewRecycled(holder)
        if (holder is HomeVideoViewHolder) {
            videoController.run {
                // If the recycled holder owns the player, clearing the owner lets the next scroll
                // pick a new video tile instead of matching a rebound view.
                if (boundViewHolder == holder) boundViewHolder = null
            }
            // Drops any callbacks this holder still has posted on its main handler.
            holder.mainHandler.removeCallbacksAndMessages(null)
            holder.videoPlayer.detachView(holder.binding.homeVideoPlayer, holder)
            // Clearing the URL means the next bind has to set it again, either from urlCache or
            // from a new fetch.
            holder.videoUrl = null
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Any other layout manager makes this cast throw ClassCastException.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.doOnScroll({ _, _ ->
            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // Either position is -1 when no item matches, for example when the list is empty. In
            // that case nothing changes.
            if (firstVisible != -1 && lastVisible != -1) {
                // The player goes to the first video tile in the visible range
                val videoPosition = (firstVisible..lastVisible).firstOrNull { items[it].tileType == HomeTileType.VIDEO }
                var item: HomeVideoViewHolder? = null
                if (videoPosition != null && videoPosition >= 0) {
                    // This returns null when the position has no laid-out holder. The item then
                    // stays null, so the player is taken from the current owner and given to no
                    // one.
                    val candidate = recyclerView.findViewHolderForAdapterPosition(videoPosition)
                    if (candidate is HomeVideoViewHolder) item = candidate
                }
                // Acting only when the owner changes keeps repeated scroll events over the same
                // tile from reattaching the player.
                if (item != videoController.boundViewHolder) {
                    videoController.boundViewHolder?.let {
                        it.isPlayerAttached = false
                        if (it.isHeroHidden) {
                            it.videoPlayer.currentPosition
                            it.restoreHeroImage()
                        }
                    }
                    item?.let {
                        it.isPlayerAttached = true
                        it.attachPlayer()
                    }
                    videoController.boundViewHolder = item
                }
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        // On resume, the saved owner is attached again, so playback comes back to the tile that
        // had it before pause.
        videoController.boundViewHolder?.let {
            it.isPlayerAttached = true
            it.attachPlayer()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        // This matches the hand-off on scroll, but boundViewHolder is kept so that onForeground
        // can restore it.
        videoController.boundViewHolder?.let {
            it.isPlayerAttached = false
            if (it.isHeroHidden) {
                it.videoPlayer.currentPosition
                it.restoreHeroImage()
            }
        }
    }

    private fun onTileClicked(tileModel: HomeTileModel) {
        // Dispatchers.Main posts the block, so when this is called on the main thread,
        // tileClickListener below runs before the analytics event is tracked.
        launch {
            tileModel.run {
                val analytics = TapAnalyticsEvent.DefaultInstance(pageName, uiElementName, uiElementValue)
                analytics.run { androidx.activity.Analytics.track(this) }
            }
        }
        tileClickListener(tileModel)
    }

}
