/*
 * Feeds a grid of gallery items into a RecyclerView. Each item's media type key picks an image,
 * video or placeholder holder: getItemViewType hands the key to onCreateViewHolder, which maps it
 * back to a holder type. onBindViewHolder keeps one live thumbnail load per holder. All loads sit
 * in one composite, which is disposed when the adapter leaves its RecyclerView.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.databinding.WidgetGalleryImageItemBinding
import com.brilario.simulation.databinding.WidgetGalleryVideoItemBinding
import com.brilario.simulation.databinding.WidgetGalleryPlaceholderBinding
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem
import com.brilario.simulation.ui.widgets.gallery.models.MediaType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GalleryAdapter(private val assetProvider: SimulationAssetRepository) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owns every running thumbnail load, so detaching can stop them all at once.
     */
    private val disposables = CompositeDisposable()
    /**
     * Maps each holder to its current load, so a rebind can cancel just that one.
     */
    private val holderLoads = HashMap<RecyclerView.ViewHolder, Disposable>()
    /**
     * Both properties must be assigned before the RecyclerView first asks for a count or a holder,
     * or lateinit access throws.
     */
    lateinit var data: List<GalleryGridItem>
    lateinit var simulationGestureDetector: SwipeTouchListener

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position].type.key

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A rebound holder's earlier load is removed from the composite, which disposes it.
        holderLoads.remove(holder)?.let { disposables.remove(it) }
        // Every holder made in onCreateViewHolder is a GalleryItemHolder. A placeholder returns
        // null, so nothing is tracked for it.
        val disposable = (holder as GalleryItemHolder).bind(position, data)
        if (disposable != null) {
            disposables.add(disposable)
            holderLoads[holder] = disposable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        // Each binding is inflated through its static inflate method.
        return when (MediaType.values().firstOrNull { it.key == pos } ?: MediaType.UNKNOWN) {
            MediaType.IMAGE -> {
                val binding = WidgetGalleryImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ImageItemHolder(
                    binding.root,
                    simulationGestureDetector,
                    assetProvider
                )
            }
            MediaType.VIDEO -> {
                val binding = WidgetGalleryVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                VideoItemHolder(
                    binding.root,
                    simulationGestureDetector,
                    assetProvider
                )
            }
            else -> {
                val binding = WidgetGalleryPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PlaceholderItemHolder(binding.root)
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
