/*
 * Shows a channel's categories in a list under a collapsing app bar and passes loading and
 * navigation work to an injected presenter. onActivityCreated injects the presenter, sets its view
 * to this fragment and starts the load. The presenter then calls the IMyProgramView methods to
 * fill in the titles, list and count, and to show loading or errors. onDestroyView clears the
 * presenter's view and the loading view, and onDestroy disposes the pending request. An offset
 * listener restyles the header and toolbar title when the app bar fully collapses or expands
 * again.
 */
package com.brilario.hive.program

import android.content.Context
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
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
import com.brilario.hive.program.model.CategoryViewModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_my_program.*

class MyProgramFragment : Fragment(), IMyProgramView {

    companion object {
        const val TAG = "MyProgramFragment"
    }

    private var activityCompat: AppCompatActivity? = null
    @Inject
    lateinit var presenter: MyProgramPresenter
    private val loadingState = ListLoadingState()
    // True while the app bar is fully collapsed, so the expanded styling is restored only once
    // after leaving that state.
    var isScrollVisible = false

    // -1 means not yet measured; the first offset event fills it from totalScrollRange and it is
    // kept after that.
    private var scrollRange = -1

    // Created on first use in onViewCreated, before injection. The lambda reads presenter only
    // when a row is clicked, and goes through presenter.view, so a click after onDestroyView does
    // nothing.
    private val adapter: CategoriesAdapter by lazy {
        CategoriesAdapter { uuid, title, categoryImageUrl ->
            presenter.view?.goToProcedures(uuid, title)
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host is not an AppCompatActivity.
        this.activityCompat = context as AppCompatActivity
    }

    override fun onDetach() {
        this.activityCompat = null
        super.onDetach()
    }

    override fun onDestroyView() {
        presenter.view = null
        setLoadingView(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.disposable?.dispose()
        super.onDestroy()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_program, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection must precede every use of the lateinit presenter, including the clearing in
        // onDestroyView and the retry from the error snackbar.
        HiveLauncher.getComponent().inject(this)
        presenter.view = this
        presenter.retrieveChannelAndCategories()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = adapter

        activityCompat?.apply {
            setSupportActionBar(findViewById(R.id.myProgramToolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
            supportActionBar?.setDisplayShowHomeEnabled(false)
        }

        this@MyProgramFragment.context?.apply {
            collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))
            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent))
        }

        // Hide the header and show the toolbar title once the app bar is fully collapsed
        myProgramAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout!!.totalScrollRange;
                }
                // The offset runs from 0 when expanded to minus the scroll range when collapsed.
                // With a range of 300, an offset of -300 gives 0, which counts as fully collapsed.
                if (scrollRange + verticalOffset == 0) {
                    // The visibility check applies the colours once per transition rather than on
                    // every offset event.
                    if (header.visibility != View.INVISIBLE) {
                        header.visibility = View.INVISIBLE
                        this@MyProgramFragment.context?.apply {
                            appBarLayout!!.setBackgroundColor(ContextCompat.getColor(this, R.color.ts_teal))
                            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, android.R.color.white))
                        }
                    }
                    isScrollVisible = true
                } else {
                    // Without this flag, partial scrolls that never reached the collapsed state
                    // would also repaint the header.
                    if (isScrollVisible) {
                        if (header.visibility != View.VISIBLE) {
                            header.visibility = View.VISIBLE
                            this@MyProgramFragment.context?.apply {
                                appBarLayout!!.setBackgroundColor(ContextCompat.getColor(this, R.color.ts_clear_grey))
                                collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent))
                            }
                        }
                        isScrollVisible = false
                    }
                }
            }

        })

        // The loading state gets the root view here, and onDestroyView hands it null again.
        setLoadingView(view)
    }

    override fun setChannelTitle(title: String) {
        programName.text = title
    }

    override fun setCategories(categories: List<CategoryViewModel>) {
        adapter.apply {
            items.clear()
            items.addAll(categories)
            notifyDataSetChanged()
        }
    }

    override fun setNumberOfCategories(numberOfCategories: Int) {
        // For 3 this gives "3 " followed by the plural form that the resources choose for a
        // quantity of 3.
        this.numberOfCategories.text = "$numberOfCategories ${resources.getQuantityString(R.plurals.categories, numberOfCategories)}"
    }

    override fun setToolbarTitle(title: String) {
        collapsingToolbar.title = title
    }

    override fun showError(error: Throwable) {
        // Any error type not matched here is reported with the server error message.
        val stringResForError = when (error) {
            is NoInternetConnectionException -> R.string.category_list_error_no_internet
            is NoResponseException -> R.string.category_list_error_connectivity
            else -> R.string.category_list_error_server
        }
        // The snackbar action reruns the whole load: channel first, then categories.
        loadingState.showErrorSnackbar(stringResForError, View.OnClickListener { presenter.retrieveChannelAndCategories() })
    }

    override fun goToProcedures(uuid: String, title: String) {
        // activityCompat is null after onDetach, and it is passed through as it stands.
        HiveNavigator.navigateToProcedures(
                activityCompat,
                uuid,
                title)
    }

    private fun setLoadingView(view: View?) {
        loadingState.loadingView = view
    }

    override fun showLoading() {
        loadingState.showLoading()
    }

    override fun hideLoading() {
        loadingState.hideLoading()
    }
}
