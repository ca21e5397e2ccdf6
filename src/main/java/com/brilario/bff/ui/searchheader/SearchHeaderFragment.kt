/*
 * Shows a search screen built from a SearchHeader widget passed in the fragment arguments: a title
 * bar that a motion transition turns into a search field, a list of header widgets, and a results
 * list below them. Text typed into the field goes into a StateFlow that onViewCreated collects on
 * the presenter's scope and hands to the presenter, which sends results back through showResults
 * and updateItems. onCreate must run before onViewCreated, because onCreate injects the presenter
 * and asset provider and onViewCreated then attaches this view and the delegate. onDestroyView
 * clears the adapters and cancels the presenter's coroutines, this fragment's coroutines and any
 * pending handler posts. Because the instance is retained, fields such as isTransitionInitialized
 * survive when the view is recreated, which lets the opened search be restored.
 */
package com.brilario.bff.ui.searchheader

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.compose.foundation.text.l0
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.bff.BffActivity
import com.brilario.bff.databinding.FragmentSearchBinding
import com.brilario.bff.di.BffActivityInjector
import com.brilario.bff.di.BffModule
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.doOnScroll
import com.brilario.core.extensions.gainFocus
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.loadUrl
import com.brilario.core.extensions.onTextChanged
import com.brilario.core.extensions.setTransitionCallbacks
import com.brilario.core.extensions.show
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.HasAnalytics
import com.brilario.domain.bff.model.PaginationAnchor
import com.brilario.domain.bff.model.SearchHeader
import com.brilario.domain.bff.model.SegmentedControl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchHeaderFragment : Fragment(R.layout.fragment_search), SearchHeaderView {

    /**
     * Its children are cancelled in onDestroyView, which stops any work still in flight on the IO
     * scope below.
     */
    private val job = Job()

    private val coroutineContext = job + Dispatchers.IO

    internal val coroutineScope: CoroutineScope = CoroutineScope(coroutineContext)

    /**
     * Set in onCreate from the injector and passed to both adapters, so it must be set before
     * onViewCreated builds them.
     */
    lateinit var assetProvider: AssetFileProvider

    /**
     * Becomes true the first time setupTransition runs; because the instance is retained, a
     * recreated view sees true and reopens the search in onViewCreated.
     */
    internal var isTransitionInitialized: Boolean = false

    private val binding: FragmentSearchBinding by viewBinding(FragmentSearchBinding::bind)

    /**
     * Holds a value only between onViewCreated and onDestroyView; saveItems compares against it,
     * so only this adapter's list is saved.
     */
    internal var headerAdapter: BffAdapter? = null

    /**
     * Null while there is no view, so updateItems and showResults do nothing then.
     */
    internal var resultsAdapter: BffAdapter? = null

    /**
     * Despite its name, holds the activity's refreshEnabled value as it was just before
     * setupTransition turned refresh off, or false when the activity is not a BffActivity.
     */
    internal var wasToolbarHidden: Boolean = false

    /**
     * Read from the arguments in onViewCreated and replaced by saveItems; every getter below falls
     * back to an empty string when it is not a SearchHeader.
     */
    internal var searchHeaderData: BffWidget? = null

    internal lateinit var presenter: SearchHeaderPresenter

    /**
     * The tab position a segmented control in the header last selected, reselected when it is
     * bound again.
     */
    internal var pendingCount: Int? = null

    private val searchQueryFlow = MutableStateFlow("")

    // Each call registers a text listener on the search field that feeds the flow
    override fun getQueryFlow(): MutableStateFlow<String> {
        binding.apply {
            searchHeaderEditText.onTextChanged { text ->
                searchQueryFlow.value = text
            }
        }
        return searchQueryFlow
    }

    /**
     * Returns the header's url, not a typed query; for example, a SearchHeader whose url is null
     * yields an empty string.
     */
    override fun getPreviousQuery() = (searchHeaderData as? SearchHeader)?.url ?: ""

    override fun getQuery() = (searchHeaderData as? SearchHeader)?.additionalText ?: ""

    override fun getSearchHint() = (searchHeaderData as? SearchHeader)?.queryKey ?: ""

    override fun getAdapter() = headerAdapter

    /**
     * Only the header's own items are kept in the search header data; result pages are not.
     */
    override fun saveItems(adapter: BffAdapter) {
        if (adapter != headerAdapter) return
        val data = searchHeaderData as? SearchHeader ?: return
        // Both the field and the arguments bundle get the copy, so a recreated view reads the
        // saved header items back in onViewCreated.
        searchHeaderData = data.copy(items = adapter.bffList)
        arguments?.putParcelable(SEARCH_HEADER_DATA_KEY, searchHeaderData)
    }

    override fun setQuery(searchQuery: String) {
        binding.searchHeaderEditText.setText(searchQuery)
    }

    /**
     * Set to presenter.listener in onViewCreated before either adapter is built, because each
     * adapter receives the delegate's value at construction and would otherwise hold null.
     */
    var delegate: SearchHeaderView.Listener? = null

    /**
     * Posts to the main looper; onDestroyView removes every pending post, because the posted
     * lambdas use binding, which only exists while the view does.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    fun onSearchQuerySubmitted(searchQuery: String?) {
        // The searchQuery argument is not used; the results list is scrolled to position 0 after a
        // 100 ms delay.
        mainHandler.postDelayed({ binding.recyclerSearchResults.scrollToPosition(0) }, 100)
    }

    override fun clearQuery() {
        binding.searchHeaderEditText.text?.clear()
        // The keyboard is hidden 100 ms after the text is cleared, through the same handler that
        // onDestroyView empties.
        mainHandler.postDelayed({ binding.searchHeaderEditText.hideKeyboard() }, 100)
    }

    /**
     * A failed search is not shown; it is tracked with the search text as the channel.
     */
    override fun showError(message: String) {
        (searchHeaderData as? HasAnalytics)?.analytics?.also {
            androidx.activity.Analytics.track(
                TapAnalyticsEvent.DefaultInstance(
                    pageId = it.pageName ?: "missing",
                    eventName = it.uiElementName ?: "missing",
                    channel = message,
                )
            )
        }
    }

    /**
     * The query typed and submitted from the keyboard is searched, and the results list goes back
     * to its top.
     */
    internal fun submitSearch(query: String) {
        presenter.onSearchQueryChange(query)
        onSearchQuerySubmitted(query)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.apply {
            // The presenter and asset provider are set only when the host is an AppCompatActivity;
            // under any other host both lateinit properties stay unset and onViewCreated throws
            // UninitializedPropertyAccessException.
            val appComponent = l0.appComponent(applicationContext)
            BffActivityInjector(BffModule(this), appComponent).also {
                val bffRepository = it.createBffRepository()
                val dispatchers = CoroutineDispatchers()
                presenter = SearchHeaderPresenter(
                    it.createNavigator(),
                    dispatchers,
                    bffRepository,
                )
                assetProvider = it.createAssetManager()
            }
        }
        retainInstance = true
    }

    override fun onDestroyView() {
        headerAdapter = null
        resultsAdapter = null
        // Cancels the query collector started in onViewCreated, so it stops reading from a view
        // that is going away.
        presenter.coroutineScope.coroutineContext.cancelChildren()
        // Detaches the view so the presenter's checks of view find null until the next
        // onViewCreated.
        presenter.view = null
        mainHandler.removeCallbacksAndMessages(null)
        job.cancelChildren()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.searchHeaderEditText.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (searchHeaderData as? SearchHeader)?.also { data ->
            data.analyticsPageName?.also {
                androidx.activity.Analytics.track(AnalyticsEvents.PageView(it))
                // Runs only when analyticsPageName is non-null; without a page name, neither the
                // page view nor the badge dispatch happens on resume.
                dispatchPrimaryAction(data)
            }
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        searchHeaderData = arguments?.getParcelableCompat(SEARCH_HEADER_DATA_KEY, BffWidget::class.java)

        presenter.view = this

        setDelegate(presenter.listener)

        // A StateFlow first delivers its current value and then each distinct change, and every
        // value goes to onSearchQueryChange; collection lasts until the presenter's children are
        // cancelled in onDestroyView.
        presenter.coroutineScope.launch(presenter.apiService.defaultDispatcher) {
            presenter.view?.getQueryFlow()?.collect {
                presenter.onSearchQueryChange(it)
            }
        }

        // Hard cast: the argument under SEARCH_HEADER_DATA_KEY must be a SearchHeader, or this
        // throws ClassCastException, including when the argument is missing.
        val searchHeader = searchHeaderData as SearchHeader
        val headerItemList = searchHeader.items.orEmpty()
        val adapter = BffAdapter(headerItemList, assetProvider, navigationListener, delegate, fragment = this)
        headerAdapter = adapter
        val layoutManager = OptionalVerticalScrollLinearLayoutManager(context)
        binding.recyclerSearchHeader.layoutManager = layoutManager
        // Scrolling of the header list is turned off only when its last item is a
        // SegmentedControl: items [Banner, SegmentedControl] turn it off, while [SegmentedControl,
        // Banner] or an empty list leave it on.
        if (headerItemList.isNotEmpty() && headerItemList.last() is SegmentedControl) {
            layoutManager.scrollEnabled = false
        }
        binding.recyclerSearchHeader.adapter = adapter

        binding.searchHeaderBackArrow.setOnClickListener {
            (searchHeaderData as? SearchHeader)?.also {
                // Nothing happens on a back tap unless the data is a SearchHeader; when it is, the
                // presenter is told first and then the badge is dispatched.
                presenter.onLeftButtonClicked()
                dispatchPrimaryAction(it)
            }
        }

        (searchHeaderData as? SearchHeader)?.also { data ->
            binding.textSearchTitleBar.text = data.title ?: ""
            binding.searchHeaderEditText.hint = data.searchHint ?: ""

            binding.searchHeaderSearchButton.setOnClickListener {
                setupTransition(data)
            }

            binding.apply {
                searchHeaderEditText.setOnEditorActionListener(SearchEditorActionListener(this, this@SearchHeaderFragment))
            }

            binding.apply {
                recyclerSearchResults.doOnScroll {
                    searchHeaderEditText.hideKeyboard()
                }
            }

            binding.apply {
                searchHeaderClearSearchButton.setOnClickListener {
                    searchHeaderEditText.text?.clear()
                }
            }

            binding.apply {
                val button = data.button
                // The image is loaded whenever it has a url, but the button is shown and made
                // clickable only when button.url is also set.
                button?.image?.url?.let {
                    searchHeaderAdditionalButton.loadUrl(it)
                }

                button?.url?.also { url ->
                    searchHeaderAdditionalButton.apply {
                        show()
                        setOnClickListener {
                            // On a tap, the badge goes to the delegate first, and then the
                            // presenter gets the url.
                            button.countBadge?.also { delegate?.onItemSelected(it) }
                            presenter.onItemSelected(url)
                        }
                    }
                }
            }

            dispatchPrimaryAction(data)

            // Restores the opened search after the view is recreated, because the retained field
            // is still true.
            if (isTransitionInitialized) {
                setupTransition(data)
            }
        }

        // Starts empty; the presenter fills it through showResults or updateItems.
        resultsAdapter = BffAdapter(
            bffList = listOf(),
            assetProvider = assetProvider,
            navigationListener = navigationListener,
            clickListener = delegate,
            fragment = this,
        )
        binding.recyclerSearchResults.adapter = resultsAdapter

        // Called once the view is fully set up, after the delegate has been assigned; it is
        // skipped only if the delegate is null.
        delegate?.onClose()
    }

    @JvmName("setDelegateListener")
    fun setDelegate(delegate: SearchHeaderView.Listener) {
        this.delegate = delegate
    }

    internal fun setupTransition(searchHeader: SearchHeader) {
        binding.apply {
            root.setTransition(R.id.search_header_open_search)
            root.setTransitionCallbacks(onTransitionCompleted = { _, _ ->
                searchHeaderEditText.gainFocus()
            })
            // Opens the search: the field and its clear button take the title's place.
            root.transitionToEnd()

            searchHeader.image?.url?.also {
                searchHeaderSearchButton.loadUrl(it)
            }

            // The search button stops taking taps and focus once the search is open, so it cannot
            // start the transition a second time.
            searchHeaderSearchButton.isClickable = false
            searchHeaderSearchButton.isFocusable = false

            recyclerSearchHeader.elevation = 0f
            // The results list gets a higher elevation than the header list, so it is drawn above
            // it.
            recyclerSearchResults.elevation = 1f

            wasToolbarHidden = (activity as? BffActivity)?.let {
                val refreshEnabled = it.refreshEnabled
                // Pull-to-refresh is switched off on the activity and on its swipe layout while
                // the search is open.
                it.refreshEnabled = false
                it.binding.swipeRefresh.isEnabled = false
                refreshEnabled
            } ?: false
            isTransitionInitialized = true
        }
    }

    /**
     * Pages load into the results list, not the header.
     */
    override suspend fun updateItems(list: List<BffWidget>, widget: PaginationAnchor) {
        val adapter = resultsAdapter ?: return
        applyItems(adapter, list, widget)
    }

    override fun showResults(items: List<BffWidget>?) {
        resultsAdapter?.apply {
            // No items show an empty list.
            bffList = items.orEmpty()
            // The whole list is redrawn, because assigning bffList replaces every item.
            notifyDataSetChanged()
        }
    }

    internal fun dispatchPrimaryAction(data: SearchHeader) {
        // Does nothing when the header has no button or the button has no count badge; it is
        // called from onViewCreated, from onResume and from the back arrow.
        data.button?.countBadge?.also {
            delegate?.onItemSelected(it)
        }
    }

    private val navigationListener = object : NavigationListener {
        override fun navigate(
            url: String,
            navigationType: BffNavigationType,
            bffDataType: BffDataType,
        ) {
            // Passes an empty string as the last argument; if no delegate is set, the navigation
            // is dropped.
            delegate?.onNavigate(url, navigationType, bffDataType, "")
        }
    }

    /**
     * Sends "missing" for each analytics field that is null, and sends nothing when the widget has
     * no analytics.
     */
    internal fun trackSearchAnalytics(data: BffWidget) {
        (data as? HasAnalytics)?.analytics?.also {
            androidx.activity.Analytics.track(
                TapAnalyticsEvent.DefaultInstance(
                    pageId = it.pageName ?: "missing",
                    eventName = it.uiElementName ?: "missing",
                    channel = it.uiElementValue ?: "missing",
                )
            )
        }
    }

    companion object {
        /**
         * Key under which the SearchHeader is stored in the fragment arguments; onViewCreated
         * reads it, and saveItems writes it back.
         */
        const val SEARCH_HEADER_DATA_KEY = "search_header_bff_data"
    }
}
