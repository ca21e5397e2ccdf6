/*
 * Shows the program categories on a tablet: a header with the channel title and description, a
 * category count and a recycler list, all filled by a presenter. The call order matters.
 * onViewCreated attaches the adapter and finds the loading view. onActivityCreated then injects
 * the presenter, registers this fragment as its view and starts the load. The presenter calls the
 * view methods here to show or hide loading, report errors with a retry and fill the list, and
 * filling the list also opens the first category's procedures. The presenter's view reference is
 * cleared in onDestroyView, and its subscription is disposed in onDestroy.
 */
package com.brilario.hive.program_tablet.categories

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.exception.NoResponseException
import com.brilario.hive.HiveLauncher
import com.brilario.hive.HiveNavigator
import com.brilario.hive.R
import com.brilario.hive.common.ListLoadingState
import com.brilario.core.extensions.getPluralString
import com.brilario.hive.program.model.CategoryViewModel

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_categories_tablet.*

/**
 * A fragment listing the program categories for the tablet version
 */
class CategoriesTabletFragment : Fragment(), ICategoriesTabletView {

    // Created lazily on first use, with onRecyclerClick as the click callback receiving the
    // category uuid, title and subtitle.
    private val adapter: CategoryTabletAdapter by lazy { CategoryTabletAdapter(::onRecyclerClick) }

    @Inject
    lateinit var presenter: CategoriesTabletPresenter

    // Holds the host activity between onAttach and onDetach; it is passed to navigation and used
    // to find the loading root view.
    internal var activityCompat: AppCompatActivity? = null

    private val loadingState: ListLoadingState = ListLoadingState()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        activityCompat = context as AppCompatActivity
    }

    override fun onDetach() {
        activityCompat = null
        super.onDetach()
    }

    override fun onDestroyView() {
        // Clearing the presenter's view means callbacks from a request still running are skipped
        // through its null-safe calls instead of touching destroyed views.
        presenter.tabletView = null
        loadingState.loadingView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.disposable?.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_categories_tablet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        my_program_categories_recycler.adapter = adapter
        // Loading and error UI hangs on the activity's root view, not on this fragment's layout.
        loadingState.loadingView = activityCompat?.findViewById<View>(R.id.root)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection has to come before the presenter is used just below, since the lateinit
        // presenter is unset until this runs.
        HiveLauncher.getComponent().inject(this)
        presenter.tabletView = this

        presenter.retrieveChannelAndCategories()
    }

    override fun setChannelTitle(title: String?) {
        my_program_title.text = title
    }

    override fun setChannelDescription(description: String?) {
        my_program_subtitle.text = description
    }

    override fun showChannelHeader() {
        my_program_cardview_header.visibility = View.VISIBLE
    }

    override fun setCategories(categories: List<CategoryViewModel>) {
        adapter.run {
            items.clear()
            items.addAll(categories)
            notifyDataSetChanged()
        }
        if (categories.isNotEmpty()) {
            // The first category is selected by default and its procedures are opened. For
            // example, 3 sub-categories and 12 videos produce the subtitle "3 <procedures plural>
            // • 12 <videos plural>".
            val firstCategory = categories[0]
            adapter.selectedCategory = firstCategory.uuid
            adapter.notifyDataSetChanged()
            val numOfSubCategories: Int = firstCategory.categoriesCount
            val numOfVideos: Int = firstCategory.videosCount
            // Without a context the plural word is empty, so only the number remains.
            val procedureText = context?.run { getPluralString(numOfSubCategories, R.plurals.procedures) } ?: ""
            val videosText = context?.run { getPluralString(numOfVideos, R.plurals.videos) } ?: ""
            HiveNavigator.navigateToTabletProcedures(
                    activityCompat,
                    firstCategory.uuid,
                    firstCategory.title.uppercase(),
                    "$numOfSubCategories $procedureText • $numOfVideos $videosText"
            )
        }
    }

    override fun setNumberOfCategories(numOfCategories: Int) {
        my_program_number_of_categories.text = "$numOfCategories ${resources.getQuantityString(R.plurals.categories, numOfCategories)}"
    }

    override fun showError(error: Throwable) {
        // Only these two exception types get specific messages; any other error is reported as a
        // server error.
        val errorId = when (error) {
            is NoInternetConnectionException -> {
                R.string.category_list_error_no_internet
            }
            is NoResponseException -> {
                R.string.category_list_error_connectivity
            }
            else -> {
                R.string.category_list_error_server
            }
        }
        // Retry reruns the whole channel-and-categories load.
        val retrySnackbarAction = View.OnClickListener {
            presenter.retrieveChannelAndCategories()
        }
        loadingState.showErrorSnackbar(errorId, retrySnackbarAction)
    }

    override fun hideLoading() {
        loadingState.hideLoading()
    }

    override fun showLoading() {
        loadingState.showLoading()
    }

    // Works like the default selection in setCategories: it marks the clicked category, redraws
    // the whole list and opens its procedures with the title upper-cased.
    private fun onRecyclerClick(selectedCategory: String, title: String, subTitle: String) {
        adapter.selectedCategory = selectedCategory
        adapter.notifyDataSetChanged()
        HiveNavigator.navigateToTabletProcedures(activityCompat, selectedCategory, title.uppercase(), subTitle)
    }

    companion object {
        const val TAG = "CategoriesTabletFragment"
    }
}
