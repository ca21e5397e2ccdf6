/*
 * Shows gallery items in a full-screen, swipeable video pager built from the intent's item list
 * and start position. onCreate gets the asset repository from the simulation component, gives the
 * items and repository to the pager adapter, and attaches a GalleryPageChangeListener that shares
 * createdPages and destroyedPages with this activity. onPause releases the current page's player
 * and onResume reloads it, with isStarted pairing the two calls. onDestroy stops every page view
 * before the base teardown.
 */
package com.brilario.simulation.ui.widgets.gallery

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.o
import androidx.compose.foundation.text.l0
import androidx.viewpager.widget.ViewPager
import com.brilario.R
import com.brilario.core.extensions.addBackPressedCallback
import com.brilario.core.extensions.getGridGalleryItems
import com.brilario.core.firebase.EventLogger
import com.brilario.simulation.SimulationAssetRepository
import com.brilario.simulation.di.DaggerSimulationComponent
import com.brilario.simulation.di.SimulationArgs
import com.brilario.simulation.ui.widgets.gallery.adapter.GalleryPagerAdapter
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class GalleryCarouselActivity : AppCompatActivity() {

    private lateinit var assetProvider: SimulationAssetRepository

    var viewPager: ViewPager? = null
    var pageAdapter: GalleryPagerAdapter? = null
    /**
     * Positions whose video has been loaded; GalleryPageChangeListener fills and clears this set.
     */
    val createdPages = HashSet<Int>()
    /**
     * Positions whose player was released. onPause adds the current page and onResume removes it
     * after reloading. The listener uses this set to tell a released page from a live one.
     */
    val destroyedPages = HashSet<Int>()
    /**
     * onPause acts only after a resume has set this flag to true, and onResume acts only while it
     * is false. It is created in onCreate, before either of those callbacks reads it.
     */
    private lateinit var isStarted: AtomicBoolean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_carousel)

        // The callback finishes the activity itself so it can apply the slide-out-bottom
        // transition. The toolbar navigation below goes through onBackPressed, so it exits the
        // same way.
        addBackPressedCallback({
            finish()
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        }, finishActivity = false)

        val component = l0.appComponent(applicationContext)
        val isTestMode = intent.getBooleanExtra("is_test_mode", false)
        val simulationArgs = SimulationArgs(this@GalleryCarouselActivity, isTestMode)
        assetProvider = DaggerSimulationComponent(simulationArgs, component)
            .simulationAssetRepository
            .get()

        viewPager = findViewById(R.id.simulation_widget_gallery_carousel)
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressed()
        }

        // Hide the status bar.
        window.decorView.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        // When the item list is missing, the problem is logged and the carousel shows an empty
        // list.
        val items = intent.getGridGalleryItems() ?: run {
            val message = "Couldn't find GridGallery.LIST_ITEMS parameter. Empty list will be displayed"
            val crashlytics = EventLogger.crashlytics
            if (crashlytics != null) {
                o.recordException(message, crashlytics)
            }
            EventLogger.logMessage(message, logAsCustomException = false)
            Timber.e(message)
            emptyList()
        }
        // Without the extra, the pager opens on index 0.
        val startPosition = intent.getIntExtra("GridGallery.POSITION", NO_ITEM)

        isStarted = AtomicBoolean(false)

        viewPager?.apply {
            pageAdapter = GalleryPagerAdapter(items, assetProvider)
            adapter = pageAdapter
            addOnPageChangeListener(GalleryPageChangeListener(this@GalleryCarouselActivity))
            currentItem = startPosition
        }
    }

    override fun onDestroy() {
        // Each cached page view is stopped and its title, description, player and progress views
        // are cleared. Then the adapter's disposable is disposed and the cache is emptied, before
        // the pager references are dropped.
        pageAdapter?.let { adapter ->
            val pageViews = adapter.pageViews
            for (i in 0 until pageViews.size()) {
                val view = pageViews.get(i)
                if (view != null) {
                    view.onStop()
                    view.titleView = null
                    view.descriptionView = null
                    view.playerView = null
                    view.progressBar = null
                }
            }
            adapter.disposable?.dispose()
            pageViews.clear()
        }
        pageAdapter = null
        viewPager = null
        super.onDestroy()
    }

    /**
     * Example: after a resume, pausing on page 2 stops that page's player and adds 2 to
     * destroyedPages. The next onResume finds 2 there, calls loadVideo(false) and removes it. A
     * page already in the set is not stopped twice.
     */
    override fun onPause() {
        super.onPause()
        if (!isStarted.get()) {
            isStarted.set(false)
            return
        }
        val pager = viewPager ?: return
        val currentPage = pager.currentItem
        val pageView = pageAdapter?.pageViews?.get(currentPage)
        pageView?.let {
            if (!destroyedPages.contains(currentPage)) {
                Timber.d("VideoView Activity Destroyed: $currentPage")
                pageView.onPlay()
                pageView.onStop()
                destroyedPages.add(currentPage)
            }
        }
        isStarted.set(false)
    }

    public override fun onResume() {
        super.onResume()
        if (isStarted.get()) {
            isStarted.set(true)
            return
        }
        val pager = viewPager ?: return
        val currentPage = pager.currentItem
        val pageView = pageAdapter?.pageViews?.get(currentPage)
        pageView?.let {
            // Only a page released by onPause or by swiping is reloaded; a page that is still
            // loaded is left as it is.
            if (destroyedPages.contains(currentPage)) {
                Timber.d("VideoView Activity Created: $currentPage")
                pageView.loadVideo(false)
                destroyedPages.remove(currentPage)
            }
        }
        isStarted.set(true)
    }

    // Remove system bars by going full screen
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) return
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN or // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    companion object {
        // This will be used when index is not present in intent
        private const val NO_ITEM = 0
    }
}
