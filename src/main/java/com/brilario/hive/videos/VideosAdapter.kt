/*
 * Binds a mutable list of VideoViewModel items to RecyclerView cards inflated from item_video,
 * filling title and author and loading the thumbnail with Glide. The owner replaces the items and
 * notifies the adapter itself. A tap on a card passes that item's uuid, thumbnail and title to the
 * constructor callback.
 */
package com.brilario.hive.videos

import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.brilario.hive.R
import com.brilario.core.extensions.inflate
import com.brilario.hive.videos.model.VideoViewModel
import com.brilario.hive.videos.viewholder.VideoViewholder

class VideosAdapter(private val onClick: (uuid: String, imageUrl: String, title: String) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers edit this list directly, so they must call a notify method afterwards or the
     * adapter's view of the data goes stale.
     */
    var items: MutableList<VideoViewModel> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates VideoViewholder instances.
        val viewholder = holder as VideoViewholder
        val videoViewModel = items[position]
        with(viewholder.itemView) {
            findViewById<TextView>(R.id.videoTitle)!!.text = videoViewModel.title
            findViewById<TextView>(R.id.videoAuthor)!!.text = videoViewModel.author
            val thumbnailView = findViewById<ImageView>(R.id.videoThumbnail)!!
            Glide.with(thumbnailView.context).load(videoViewModel.thumbnail).centerCrop().into(thumbnailView)
            // The listener is set again on every bind, so a recycled card reports the item it
            // currently shows.
            findViewById<CardView>(R.id.videoRoot)!!.setOnClickListener {
                onClick(videoViewModel.uuid, videoViewModel.thumbnail, videoViewModel.title)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VideoViewholder(parent.inflate(R.layout.item_video))
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
