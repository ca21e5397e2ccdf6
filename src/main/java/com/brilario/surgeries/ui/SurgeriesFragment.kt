/*
 * Drives a list screen of video sections that switches among main, group and search modes, tracked
 * in pageMode. In onActivityCreated the fragment builds a dependency component and a view-model
 * factory, registers itself as the view model's view, and observes mainSections and searchResults,
 * passing non-null lists to the presenter actions. Those actions call back into the view methods
 * here, such as setItems, showGroup, showLoading and the snackbar errors. Item taps, search text,
 * the editor search action, back buttons and scrolling all go to the same presenter. pageMode and
 * the group title survive recreation through the saved-state bundle, and onResume reloads
 * according to the mode.
 */
package com.brilario.surgeries.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.brilario.core.events.ObservedValue
import com.brilario.R
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.onTextChanged
import com.brilario.core.extensions.setShown
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.showView
import com.brilario.surgeries.di.ViewModelFactory
import com.brilario.surgeries.di.component.ActivityModule
import com.brilario.surgeries.di.component.DaggerSurgeriesComponent
import com.brilario.surgeries.ui.adapter.ListItemModel
import com.brilario.surgeries.ui.adapter.VideoListAdapter
import com.brilario.tracking.view.ViewState
import kotlinx.coroutines.launch
import java.util.Collections

class SurgeriesFragment : Fragment(), LifecycleObserver, SurgeriesView, SurgeriesPresenter {

    /**
     * Only the ordinal is saved and it is read back by index, so reordering or inserting constants
     * changes which mode a restored fragment shows.
     */
    enum class PageMode {
        MAIN, GROUP, SEARCH
    }

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: ViewModelFactory

    /**
     * Null until onActivityCreated; onDestroy clears the view model's reference back to this
     * fragment.
     */
    private var viewModel: SurgeriesViewModel? = null

    /**
     * Every use is a safe call, so input that arrives before setPresenter is silently dropped.
     */
    private var presenter: SurgeriesPresenter.Actions? = null

    /**
     * One adapter instance is kept across all modes, and setItems swaps its contents; a tapped
     * item goes straight to the presenter.
     */
    private val adapter: VideoListAdapter = VideoListAdapter {
        presenter?.onItemClicked(it)
    }

    /**
     * Decides back handling, whether mainSections updates apply, fab behaviour on scroll and what
     * onResume reloads.
     */
    private var pageMode: PageMode = PageMode.MAIN

    /**
     * Runs the delayed return to the main page; onDestroy empties its queue so no posted runnable
     * outlives the fragment.
     */
    private val handler: Handler = Handler()
    
    /**
     * In search mode the fab is left alone; otherwise scrolling down (dy > 0) hides it, and an
     * upward or zero scroll shows it again.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (pageMode == PageMode.SEARCH) return
            val searchFab = view?.findViewById<FloatingActionButton?>(R.id.surgeries_search_fab)
            if (dy > 0) {
                searchFab?.hide()
            } else {
                searchFab?.show()
            }
        }

        // Starting a drag dismisses the soft keyboard so it does not cover the list.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                hideKeyboard(requireActivity())
            }
        }
    }

    /**
     * Only the IME search action is consumed, returning true and submitting the field's text; any
     * other action returns false so default handling runs.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter?.onSearchSubmitted(requireView().findViewById<EditText>(R.id.search_edit_text)!!.text.toString())
            true
        } else {
            false
        }
    }

    /**
     * index picks the route: 0 goes to onMainSectionsLoaded, any other value to onSectionsChanged,
     * where values that are not lists, including null, are dropped. owner must be a
     * SurgeriesFragment or the cast throws.
     */
    class ValueObserver<T>(val index : Int, val owner: Any) : Observer<T> {
        override fun onChanged(e: T) {
            when (index) {
                0 -> {
                    (owner as SurgeriesFragment).let {
                        // Main-section updates are ignored outside main mode, so a reload that
                        // lands while a group or search is shown does not overwrite the list.
                        if (it.pageMode == PageMode.MAIN) {
                            if (e == null) return
                            it.presenter?.onMainSectionsLoaded(e as List<ListItemModel>)
                        }
                    }
                }
                else -> {
                    (e as? List<ListItemModel>)?.let {
                        (owner as SurgeriesFragment).presenter?.onSectionsChanged(it)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_surgeries, container, false)
    }

    /**
     * Runs after onViewCreated, so requireView() is valid here; the factory holds a single entry
     * mapping SurgeriesViewModel to the component's provider.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val safeActivity = activity as AppCompatActivity
        val activityModule = ActivityModule(safeActivity)
        val component = DaggerSurgeriesComponent.builder()
                .activityModule(activityModule)
                .appModule(safeActivity.applicationContext.run(::appModule))
                .build()
        factory = ViewModelFactory(
                Collections.singletonMap(SurgeriesViewModel::class.java, component.surgeriesViewModelProvider)
        )

        savedInstanceState?.let {
            // getInt returns 0 for a missing key, which maps to MAIN; GROUP restores the toolbar
            // title (empty if none was saved), SEARCH hides the fab and toolbar again, and MAIN
            // keeps the state set up in onViewCreated.
            pageMode = PageMode.values()[savedInstanceState.getInt(PAGE_MODE_KEY)]
            when (pageMode) {
                PageMode.GROUP -> {
                    val title = savedInstanceState.getString(GROUP_TITLE_KEY, "")
                    requireView().findViewById<ImageButton>(R.id.surgeries_toolbar_back)!!.show()
                    requireView().findViewById<TextView>(R.id.surgeries_toolbar_title)!!.hide()
                    requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!.show()
                    requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!.text = title
                }
                PageMode.SEARCH -> {
                    requireView().findViewById<FloatingActionButton>(R.id.surgeries_search_fab)!!.hide()
                    requireView().findViewById<Toolbar>(R.id.toolbar)!!.hide()
                }
                else -> {}
            }
        }

        // The same view model can be returned after recreation, so view is reassigned on each
        // call; observers tied to viewLifecycleOwner are removed when the view is destroyed.
        viewModel = ViewModelProvider(this, factory)
                .get(SurgeriesViewModel::class.java).apply {
                view = this@SurgeriesFragment
                setPresenter(presenter)
                mainSections.observe(viewLifecycleOwner, ValueObserver(0, this@SurgeriesFragment))
                searchResults.observe(viewLifecycleOwner, ValueObserver(1, this@SurgeriesFragment))
                // Gives events an observer while discarding every value it emits.
                events.observe(viewLifecycleOwner, NoOpObserver)

            }
    }

    /**
     * The toolbar back button starts hidden here; showGroup and the GROUP restore path in
     * onActivityCreated reveal it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.surgeries_recyclerview)!!.apply {
            adapter = this@SurgeriesFragment.adapter
            addOnScrollListener(scrollListener)
        }

        requireView().findViewById<TextView>(R.id.try_again)!!.setOnClickListener { presenter?.loadMainPage() }

        requireView().findViewById<FloatingActionButton>(R.id.surgeries_search_fab)!!.setOnClickListener { openSearch() }

        requireView().findViewById<ImageView>(R.id.search_back)!!.setOnClickListener {
            handleBackPress()
        }

        requireView().findViewById<ImageButton>(R.id.surgeries_toolbar_back)!!.setOnClickListener {
            handleBackPress()
        }

        requireView().findViewById<ImageButton>(R.id.surgeries_toolbar_back)!!.hide()

        // Empty text is never sent to onSearchTextChanged, and the clear icon is shown exactly
        // when the field has text.
        requireView().findViewById<EditText>(R.id.search_edit_text)!!.onTextChanged {
            val editText = requireView().findViewById<EditText>(R.id.search_edit_text)!!
            if (editText.text.isNotEmpty()) { presenter?.onSearchTextChanged(editText.text.toString())}
            requireView().findViewById<ImageView>(R.id.search_clear)!!.setShown(
                    editText.text.isNotEmpty()
            )
        }

        requireView().findViewById<ImageView>(R.id.search_clear)!!.setOnClickListener {
            clearSearch()
        }

        requireView().findViewById<EditText>(R.id.search_edit_text)!!.setOnEditorActionListener(editorActionListener)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        viewModel?.view = null
        super.onDestroy()
    }

    /**
     * Only the mode ordinal and, in group mode, the displayed group title are saved; list contents
     * are not written to the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(PAGE_MODE_KEY, pageMode.ordinal)
        if (pageMode == PageMode.GROUP) {
            val title = requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!.text.toString()
            outState.putString(GROUP_TITLE_KEY, title)
        }
    }

    override fun hideKeyboard() {
        hideKeyboard(requireActivity())
    }

    override fun showConnectivityError() {
        showSnackbar(R.string.surgeries_connectivity_error, Snackbar.LENGTH_LONG)
    }

    override fun showVideosConnectivityError() {
        showSnackbar(R.string.android_error_videos_connectivity, Snackbar.LENGTH_LONG)
    }

    override fun isMainPage() = pageMode == PageMode.MAIN

    override fun showRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.surgeries_recyclerview)!!.show()
    }

    override fun hideRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.surgeries_recyclerview)!!.hide()
    }

    override fun showNoConnection(shown: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.no_connection_layout)!!.setShown(shown)
    }

    /**
     * The only place in this class that assigns presenter.
     */
    fun setPresenter(delegate: SurgeriesPresenter.Actions) {
        presenter = delegate
    }

    override fun showLoading() {
        requireView().findViewById<FrameLayout>(R.id.loading_container)!!.showView()
        requireView().findViewById<LottieAnimationView>(R.id.loading_view)!!.playAnimation()
    }

    override fun hideLoading() {
        requireView().findViewById<FrameLayout>(R.id.loading_container)!!.hide()
        requireView().findViewById<LottieAnimationView>(R.id.loading_view)!!.cancelAnimation()
    }

    /**
     * Returns false to leave back handling to the caller: always in main mode, and in group mode
     * when the presenter reports exactly four current sections. Otherwise it leaves the group,
     * restores the main toolbar and fab, sets MAIN, posts ShowMainPageRunnable after 100 ms and
     * returns true; search mode also comes here through search_back.
     */
    override fun handleBackPress(): Boolean {
        if (pageMode == PageMode.MAIN) return false
        presenter?.currentSections()?.let {
            if (it.size == 4) if (pageMode == PageMode.GROUP) return false
        }
        presenter?.onBackFromGroup()
        hideKeyboard(requireActivity())
        requireView().findViewById<Toolbar>(R.id.toolbar)!!.show()
        requireView().findViewById<ImageButton>(R.id.surgeries_toolbar_back)!!.hide()
        requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!.hide()
        requireView().findViewById<TextView>(R.id.surgeries_toolbar_title)!!.show()
        // Set before onReturnedToMain, so a call to isMainPage made during that callback already
        // returns true.
        pageMode = PageMode.MAIN
        requireView().findViewById<FloatingActionButton>(R.id.surgeries_search_fab)!!.show()
        handler.postDelayed(ShowMainPageRunnable(this), 100L)
        presenter?.onReturnedToMain()
        return true
    }

    override fun showSearchTooShort() {
        showSnackbar(R.string.search_too_short, Snackbar.LENGTH_SHORT)
    }

    /**
     * Filling an empty adapter is synchronous with a full refresh; a non-empty one is replaced in
     * the adapter's coroutine scope, so old items can still show after this returns. For example,
     * clearSearch passing an empty list to a filled adapter takes the asynchronous path.
     */
    override fun setItems(sections: List<ListItemModel>) {
        val adapter = adapter
        if (adapter.items.isEmpty()) {
            adapter.items = sections.toList()
            adapter.notifyDataSetChanged()
        } else {
            // Non-empty lists are replaced asynchronously in the adapter's scope
            adapter.launch { adapter.replaceItems(sections) }
        }
    }

    /**
     * The group title comes from the first item, falling back to the my_videos string when that
     * title is null or empty; with an empty list the previous title text stays.
     */
    override fun showGroup(firstVideos: List<ListItemModel>) {
        pageMode = PageMode.GROUP
        requireView().findViewById<ImageButton>(R.id.surgeries_toolbar_back)!!.show()
        requireView().findViewById<TextView>(R.id.surgeries_toolbar_title)!!.hide()
        requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!
                .startAnimation(AnimationUtils.loadAnimation(context, R.anim.enter_from_right))
        requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!.show()
        setItems(firstVideos)
        if (firstVideos.isNotEmpty()) requireView().findViewById<TextView>(R.id.surgeries_toolbar_group)!!.text =
                (if (firstVideos[0].title.isNullOrEmpty()) {
                    getString(R.string.my_videos)
                } else firstVideos[0].title ?: "")
    }

    private fun showSnackbar(@StringRes stringRes: Int, length: Int) {
        requireView().findViewById<CoordinatorLayout>(R.id.surgeries_coordinator)!!.showSnackbar(stringRes, length)
    }

    /**
     * setText("") fires the text listener, but empty text sends no search and hides the clear
     * icon.
     */
    private fun clearSearch() {
        setItems(emptyList())
        presenter?.onSearchCleared()
        requireView().findViewById<EditText>(R.id.search_edit_text)!!.setText("")
        clearFocus(requireView().findViewById<EditText>(R.id.search_edit_text)!!)
    }

    /**
     * In main mode the main page is reloaded; group and search modes both go through
     * refreshSearch.
     */
    override fun onResume() {
        super.onResume()
        dispatchState(ViewState.Empty())
        if (pageMode == PageMode.MAIN) {
            presenter?.loadMainPage()
        } else {
            presenter?.refreshSearch()
        }
    }

    /**
     * Only cancelled results are handled: RC_openVideo shows video_forbbiden, and every other
     * request code shows procedure_forbbiden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_CANCELED) {
            val message = if (requestCode == RC_openVideo) R.string.video_forbbiden else R.string.procedure_forbbiden
            showSnackbar(message, Snackbar.LENGTH_LONG)
        }
    }

    /**
     * Mode is set to SEARCH before clearSearch, so the search starts from an empty list and an
     * empty field.
     */
    private fun openSearch() {
        requireView().findViewById<FloatingActionButton>(R.id.surgeries_search_fab)!!.hide()
        pageMode = PageMode.SEARCH
        clearSearch()
        requireView().findViewById<Toolbar>(R.id.toolbar)!!.hide()
    }

    companion object {
        private const val PAGE_MODE_KEY = "PageMode"
        private const val GROUP_TITLE_KEY = "GroupTitle"
        private const val RC_openVideo = 1011
    }

    /**
     * Shared observer that ignores every value, used for the view model's events.
     */
    object NoOpObserver : Observer<ObservedValue> {
        override fun onChanged(e: ObservedValue) {
        }
    }
}
