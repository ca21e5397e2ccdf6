/*
 * Opens GalleryCarouselActivity when a grid cell is tapped. It passes the tapped index and the
 * whole item list as extras, then applies a slide-from-bottom transition.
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

class TapListener(private val view: View, private val listOfItems: List<GalleryGridItem>, private val position: Int) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // putParcelableArrayListExtra needs an ArrayList, so the list must really be one; any
        // other List makes this cast throw.
        val items = listOfItems as ArrayList<GalleryGridItem>

        view.context.apply {
            // The cell's context must be a SimulationActivity; otherwise this cast throws on tap.
            val activity = this as SimulationActivity
            val intent = Intent(activity, GalleryCarouselActivity::class.java)
            intent.putExtra("GridGallery.POSITION", position)
            intent.putParcelableArrayListExtra("GridGallery.LIST_ITEMS", items)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        }
        return true
    }
}
