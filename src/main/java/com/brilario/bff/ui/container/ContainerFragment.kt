/*
 * Hosts one child fragment chosen by widget type and acts as the view of a BffContainerPresenter.
 * onCreate builds the presenter. onViewCreated attaches this fragment as the view, takes the
 * presenter's callback as listener and, on the first view only, requests content from the
 * deep-link or widget argument, falling back to an error screen. Each show method either replaces
 * the child through attachFragment, which also logs a page view, or updates a plain-toolbar or
 * search-header child in place when one is already shown. onDestroy cancels the presenter's scope
 * and detaches the view.
 */
package com.brilario.bff.ui.container

import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.bff.BffActivity
import com.brilario.bff.databinding.CoordinatorBinding
import com.brilario.bff.di.BffActivityInjector
import com.brilario.bff.di.BffModule
import com.brilario.bff.ui.collapsingheader.CollapsingHeaderFragment
import com.brilario.bff.ui.plaintoolbar.PlainToolbarFragment
import com.brilario.bff.ui.searchheader.SearchHeaderFragment
import com.brilario.bff.ui.verticallist.VerticalListFragment
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.bff.model.AnalyticsPageNamed
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PlainToolbar
import com.brilario.domain.bff.model.SearchHeader
import com.brilario.domain.bff.model.SectionCollapsingToolbar
import com.brilario.domain.bff.model.SectionVerticalList
import kotlinx.coroutines.cancel
import kotlinx.coroutines.i0

class ContainerFragment : Fragment(R.layout.fragment_container), BffContainerView {

    private val binding: CoordinatorBinding by viewBinding(CoordinatorBinding::bind)
    /**
     * Assigned in onCreate only when the host activity is an AppCompatActivity.
     */
    private lateinit var presenter: BffContainerPresenter

    /**
     * Holds the presenter's callback once setDelegate runs; the initial request in onViewCreated
     * goes through it.
     */
    internal var listener: BffContainerView.Listener? = null

    /**
     * Tracks the child last passed to attachFragment, so showPage and showLayout can reuse a
     * visible child of the same type.
     */
    private var currentFragment: Fragment? = null

    // Set to false on creation so the initial content is requested only once per instance
    private var navigationHandled = true

    override val screenId: String
        get() = context?.getString(R.string.generic_tap_to_try_again).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.let {
            val appComponent = l0.appComponent(it.applicationContext)
            val bffModule = BffModule(it)
            val injector = BffActivityInjector(bffModule, appComponent)

            presenter = BffContainerPresenter(
                injector.createBffRepository(),
                CoroutineDispatchers()
            )
        }
        // With the instance retained across configuration changes, onCreate does not run again, so
        // navigationHandled stays true and the presenter keeps its scope; a rebuilt view only
        // reattaches.
        retainInstance = true
        navigationHandled = false
    }

    override fun onDestroy() {
        // Cancelling the scope stops any collection still running and any pending error launches,
        // and clearing the view stops further calls into this fragment.
        presenter.scope.cancel()
        presenter.view = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val screenId = arguments?.getString(KEY_DEEP_LINK, "") ?: ""
        val bffData: BffWidget? = arguments?.getParcelableCompat(KEY_DATA, BffWidget::class.java)

        presenter.view = this
        setDelegate(presenter.delegate)

        // This runs only on the first view after onCreate. A non-empty deep link wins over a
        // parcelled widget: when both are given, content is loaded by deep link and the widget is
        // ignored.
        if (!navigationHandled) {
            when {
                screenId.isNotEmpty() -> listener?.onScreenId(screenId)
                bffData != null -> listener?.onAction(bffData)
                else -> {
                    showErrorScreen(
                        i0.genericErrorScreen(i0(0))
                    )
                }
            }
        }
        // Set after every view creation, so later rebuilds of the view skip the initial request.
        navigationHandled = true
    }

    fun setDelegate(delegate: BffContainerPresenter.PresenterViewCallback) {
        listener = delegate
    }

    override fun showErrorMessage(errorResource: Int) {
        binding.root.showSnackbar(errorResource, 0)
    }

    override val navigationType: BffNavigationType
        // Falls back to NEW_SCREEN when the host is not a BffActivity.
        get() = (activity as? BffActivity)?.navigationModel?.bffNavigationType ?: BffNavigationType.NEW_SCREEN

    override fun showErrorScreen(sectionVerticalList: SectionVerticalList) {
        val fragment = VerticalListFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_VERTICAL_LIST_DATA, sectionVerticalList)
            }
        }
        attachFragment(fragment, sectionVerticalList)
    }

    override fun showSection(sectionCollapsingToolbar: SectionCollapsingToolbar) {
        val fragment = CollapsingHeaderFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_COLLAPSING_HEADER_DATA, sectionCollapsingToolbar)
            }
        }
        attachFragment(fragment, sectionCollapsingToolbar)
    }

    override fun showPage(plainToolbar: PlainToolbar) {
        // A visible PlainToolbarFragment is updated in place: its data is swapped and its first
        // item, if any, is shown, with no transaction and no page-view event.
        val isVisible = currentFragment is PlainToolbarFragment
        if (isVisible) {
            (currentFragment as? PlainToolbarFragment)?.run {
                bffData = plainToolbar
                plainToolbar.items?.firstOrNull()?.let {
                    showContainer(it)
                }
            }
            return
        }

        val fragment = PlainToolbarFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_PLAIN_TOOLBAR_DATA, plainToolbar)
            }
        }
        attachFragment(fragment, plainToolbar)
    }

    override fun showLayout(searchHeader: SearchHeader) {
        val isVisible = currentFragment is SearchHeaderFragment
        if (isVisible) {
            (currentFragment as? SearchHeaderFragment)?.run {
                searchHeaderData = searchHeader
                // Header items are replaced (a null list becomes empty) and old results are
                // cleared before the primary action runs for the new header.
                headerAdapter?.bffList = searchHeader.items ?: listOf()
                headerAdapter?.notifyDataSetChanged()
                resultsAdapter?.bffList = listOf()
                resultsAdapter?.notifyDataSetChanged()
                dispatchPrimaryAction(searchHeader)
            }
            //No need to create a new fragment if it is already visible
            return
        }

        val fragment = SearchHeaderFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_SEARCH_HEADER_DATA, searchHeader)
            }
        }

        attachFragment(fragment, searchHeader)
    }

    /**
     * The child is recorded before the commit runs, which is asynchronous, so a show call made
     * right after already sees the new type.
     */
    private fun attachFragment(fragment: Fragment, bffWidget: BffWidget?) {
        currentFragment = fragment

        childFragmentManager.commit {
            // Replacing removes any child already in bff_container, so only one child is hosted at
            // a time.
            replace(R.id.bff_container, fragment, KEY_CONTAINER_FRAGMENT)
        }

        (bffWidget as? AnalyticsPageNamed)?.run {
            analyticsPageName?.let { Analytics.track(AnalyticsEvents.PageViewed(it)) }
        }
    }

    companion object {
        /**
         * The public keys are the arguments read in onViewCreated; the private ones name each
         * child's argument or the child's tag.
         */
        const val KEY_DEEP_LINK = "bff_container_deep_link"
        const val KEY_DATA = "bff_container_data"
        private const val KEY_VERTICAL_LIST_DATA = "vertical_list_bff_data"
        private const val KEY_COLLAPSING_HEADER_DATA = "collapsing_header_bff_data"
        private const val KEY_SEARCH_HEADER_DATA = "search_header_bff_data"
        private const val KEY_PLAIN_TOOLBAR_DATA = "plain_toolbar_bff_data"
        private const val KEY_CONTAINER_FRAGMENT = "bff_container_child_fragment"
    }
}
