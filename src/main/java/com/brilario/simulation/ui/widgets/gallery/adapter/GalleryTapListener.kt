/*
 * Opens the full-screen gallery carousel when a grid cell is tapped. It passes the whole item list
 * and the tapped position, so the carousel starts at that item.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.brilario.R
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.ui.widgets.gallery.GalleryCarouselActivity
import com.brilario.simulation.ui.widgets.gallery.models.GalleryGridItem

class GalleryTapListener(private val position: Int,
                         private val view: View,
                         private val items: List<GalleryGridItem>) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {

        // The view's context must be a SimulationActivity and items must be an ArrayList at
        // runtime, or these casts throw.
        val activity = view.context as SimulationActivity
        val intent = Intent(activity, GalleryCarouselActivity::class.java)
        intent.putExtra("GridGallery.POSITION", position)
        intent.putParcelableArrayListExtra(
            "GridGallery.LIST_ITEMS",
            items as ArrayList<GalleryGridItem>)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)

        // Returning true marks the tap as handled.
        return true
    }
}
