/*
 * Shows a list of procedures in a RecyclerView under a collapsing header that holds a specialty
 * icon and text, and connects a SearchDecorator to the same view. onAttach captures the host
 * LibraryActivity, onCreate injects dependencies through it, and onCreateView builds the adapter
 * and binds the decorator to the inflated view. showProcedures stores the latest list, so
 * onViewCreated can show it again after the view is recreated, and it also updates the result
 * count, the header decoration and the header animation. Taps on a row or its play button go
 * through the presenter, and each tap is logged to analytics.
 */
package com.brilario.library.procedures

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.google.android.material.appbar.AppBarLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.brilario.ProcedureAppModel
import com.brilario.R
import com.brilario.analytics.AnalyticsManager
import com.brilario.analytics.events.app.TapProcedure
import com.brilario.analytics.events.app.resources.PageNames
import com.brilario.analytics.events.app.resources.UiElementNames
import com.brilario.asset.provider.AssetProvider
import com.brilario.common.BaseFragment
import com.brilario.data.library.model.realm.Procedure
import com.brilario.library.LibraryActivity
import com.brilario.library.LibraryPresenter
import com.brilario.library.procedures.viewadapter.ProcedureOrderListViewAdapter
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.procedures.viewadapter.viewholder.ResultHeaderItemDecoration
import com.brilario.ui.recyclerview.adapter.RecyclerViewAdapter
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel
import com.brilario.utils.ViewHelpers

import java.util.Collections
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Implements IProcedureContract.View; presenter and searchCallback are assigned directly by
 * newInstance, not through fragment arguments.
 */
class ProcedureFragment : BaseFragment(), IProcedureContract.View {
    companion object {
        val TAG: String? = Procedure::class.java.simpleName
        /**
         * Equals 200; showProcedures posts the scroll-to-top after this delay instead of running
         * it in the same call as replaceData.
         */
        val SCROLL_DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(200)

        @JvmStatic
        fun newInstance(presenter: LibraryPresenter, searchCallback: SearchCallback): Fragment {
            // searchCallback is lateinit and is read in onCreateView, so it must be set here
            // before the fragment is shown.
            return ProcedureFragment().apply {
                this.presenter = presenter
                this.searchCallback = searchCallback
            }
        }
    }

    @JvmField
    @BindView(R.id.fragment_procedure_list_appbar)
    protected var appBarLayout: AppBarLayout? = null

    @JvmField
    @BindView(R.id.fragment_procedure_list_recycler_view)
    protected var recyclerView: RecyclerView? = null

    @JvmField
    @BindView(R.id.fragment_procedure_list_header_icon)
    protected var specialtyIcon: ImageView? = null

    @JvmField
    @BindView(R.id.fragment_procedure_list_header_icon_container)
    protected var specialtyIconContainer: FrameLayout? = null

    @JvmField
    @BindView(R.id.fragment_procedure_list_header_text)
    protected var specialtyText: TextView? = null

    @Inject
    lateinit var assetProvider: AssetProvider

    @Inject
    lateinit var searchDecorator: SearchDecorator

    /**
     * Reading this before newInstance assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var searchCallback: SearchCallback

    /**
     * Set in onAttach and cleared in onDetach; the play-button handler force-unwraps it.
     */
    private var activity: LibraryActivity? = null

    var presenter: LibraryPresenter? = null

    /**
     * Built when the view is first created and set to null in onDestroyView, so each new view gets
     * a new adapter.
     */
    private var procedureItemAdapter: RecyclerViewAdapter<IRecyclerViewModel>? = null

    /**
     * Keeps the last list passed to showProcedures across view recreation.
     */
    private var procedureViewModels: List<IRecyclerViewModel>? = null

    override fun getLayout(): Int = R.layout.fragment_procedures

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a LibraryActivity.
        activity = context as LibraryActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach has already run, so activity is set; injection must finish before onCreateView
        // uses assetProvider and searchDecorator.
        activity!!.componentInstance().inject(this)
    }

    override fun onDetach() {
        activity = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)

        if (appBarLayout != null) {
            appBarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, offset ->
                // from 0 to 1
                val completion: Float = 1 - Math.abs(offset).toFloat() / layout.totalScrollRange
                // A totalScrollRange of 0 with offset 0 makes 0/0 = NaN, so that case is skipped.
                if (!completion.isNaN()) {
                    // Scale the image container to disappear on scroll
                    ViewHelpers.scaleProportionally(specialtyIconContainer, completion)
                    specialtyIconContainer!!.alpha = completion
                    specialtyText!!.alpha = completion
                }
            })
            val appBarParams: CoordinatorLayout.LayoutParams =
                    appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
            // A new Behavior replaces the one on the layout params, and its drag callback stops
            // the header from being scrolled by dragging it directly.
            val behavior: AppBarLayout.Behavior = AppBarLayout.Behavior()
            // Disable drag behaviour of AppBarLayout
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
            appBarParams.behavior = behavior
        }


        // The adapter starts with an empty list and gets its data from showProcedures.
        if (procedureItemAdapter == null) {

            procedureItemAdapter = ProcedureOrderListViewAdapter(
                    Collections.emptyList(),
                    object : IProcedureItemListener {
                        override fun onProcedureSelected(model: ProcedureViewModel) {
                            val presenter = this@ProcedureFragment.presenter!!
                            // Navigation happens only when the presenter's view is ready, but the
                            // tap is logged either way.
                            if (presenter.isViewReady()) {
                                presenter.view.startActivityForProcedureOverview(model.uuid)
                            }


                            // For row taps the last field is empty, while the play button fills it
                            // with the first phase uuid.
                            AnalyticsManager.HOLDER.INSTANCE.log(TapProcedure(
                                    PageNames.LIBRARY_PROCEDURE_PAGE,
                                    UiElementNames.LIBRARY_PROCEDURE_PAGE_CELL,
                                    model.name,
                                    model.uuid,
                                    ""))
                        }

                        override fun onProcedurePlayClicked(model: ProcedureViewModel) {
                            ViewHelpers.hideKeyboard(activity!!);
                            val presenter = this@ProcedureFragment.presenter
                            val tsPlayerInstalled = ViewHelpers.isTsPlayerInstalled(activity!!.packageManager)
                            if (presenter!!.isViewReady()) {
                                // A non-empty deepLink opens the TsPlayer app if it is installed,
                                // or prompts otherwise; a null or empty deepLink loads auth
                                // requirements for the procedure instead.
                                if (!model.deepLink.isNullOrEmpty()) {
                                    if (tsPlayerInstalled) {
                                        presenter.view.goToTsPlayerApp(model.deepLink)
                                    } else {
                                        presenter.view.promptTsPlayerTransition(model)
                                    }
                                } else {
                                    val procedureAppModel: ProcedureAppModel = ProcedureViewModel.convert(model)
                                    // The subscription is kept in presenter.disposables; the
                                    // request runs on io, callbacks run on ui, loading shows on
                                    // subscribe and hides on success or error, and
                                    // handleAuthErrors is applied before subscribe.
                                    presenter.disposables.add(presenter.libraryRepository
                                            .getProcedureAuthRequirementsResponse(presenter.userToken, procedureAppModel.uuid)
                                            .observeOn(presenter.schedulerProvider.ui())
                                            .subscribeOn(presenter.schedulerProvider.io())
                                            .doOnSubscribe { presenter.view.showLoading() }
                                            .doOnEvent { _, _ -> presenter.view.hideLoading() }
                                            .compose { single -> presenter.handleAuthErrors(single) }
                                            .subscribe({ response -> presenter.onAuthRequirementsLoaded(response, procedureAppModel) },
                                                    { error -> presenter.onAuthRequirementsError(error) }))
                                }
                            }


                            AnalyticsManager.HOLDER.INSTANCE.log(TapProcedure(
                                    PageNames.LIBRARY_PROCEDURE_PAGE,
                                    UiElementNames.LIBRARY_PROCEDURE_PAGE_PLAY_BUTTON,
                                    model.name,
                                    model.uuid,
                                    if (!model.phaseUuids.isNullOrEmpty() && model.phaseUuids[0] != null) {
                                        model.phaseUuids[0]
                                    } else {
                                        ""
                                    }))

                        }
                    },
                    assetProvider,
                    searchDecorator)
            recyclerView!!.adapter = procedureItemAdapter
        }

        // The decorator is connected to this view on every creation: ButterKnife binds its fields
        // against the fragment view, and the returned binder is unbound in onDestroyView.
        val searchActivity = getActivity()!!
        val searchRecyclerView = recyclerView!!
        val searchView = view!!
        searchDecorator.activity = searchActivity
        searchDecorator.callback = searchCallback
        searchDecorator.recyclerView = searchRecyclerView
        searchDecorator.viewBinder = ButterKnife.bind(searchDecorator, searchView)
        searchDecorator.resultDecorator = ResultHeaderItemDecoration(searchDecorator.resultCount)
        searchRecyclerView.addOnScrollListener(searchDecorator.scrollListener)
        searchDecorator.searchText.addTextChangedListener(searchDecorator.searchWatcher)
        // The search button starts out visible; appBarVisible shows or hides it later.
        searchDecorator.fab.show()



        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the stored list again when the view is recreated.
        if (procedureViewModels != null) {
            showProcedures(procedureViewModels!!)
        }
    }

    /**
     * @inheritDoc
     */
    override fun showProcedures(procedureViewModels: List<IRecyclerViewModel>) {
        // Stored even when there is no view, so onViewCreated can show it later.
        this.procedureViewModels = procedureViewModels
        if (view != null) {
            val resultCount = procedureViewModels.count()
            // getQuantityString picks the plural form for resultCount and formats the count into
            // it.
            searchDecorator.resultCount.text = searchDecorator.resultCount.context.resources
                    .getQuantityString(2131558406, resultCount, resultCount)
            // Removing first keeps the header decoration from being added twice; it is added back
            // only when a subject is set and there is at least one result.
            searchDecorator.recyclerView!!.removeItemDecoration(searchDecorator.resultDecorator!!)
            if (searchDecorator.subject != null && resultCount > 0) {
                searchDecorator.recyclerView!!.addItemDecoration(searchDecorator.resultDecorator!!)
            }
            // The no-results view shows only when a subject is set and the count is 0.
            searchDecorator.noResults.visibility =
                    if (searchDecorator.subject == null || resultCount != 0) View.GONE else View.VISIBLE
        }
        // Skipped while the adapter is null, as it is between onDestroyView and the next
        // onCreateView.
        procedureItemAdapter?.replaceData(procedureViewModels)

        // Scroll back to the top after a short delay
        if (recyclerView != null) {
            // Handler() uses the calling thread's looper; the lambda reads recyclerView again when
            // it runs, after the delay.
            Handler().postDelayed({ recyclerView?.scrollToPosition(0) }, SCROLL_DELAY_MILLIS)
        }
        if (specialtyText != null) {
            // Each new list resets the header text and icon to hidden, then animates them back to
            // full size and opacity.
            specialtyText!!.alpha = 0f
            specialtyText!!.animate()
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .alpha(1f)
                    .start()
        }
        if (specialtyIconContainer != null) {
            ViewHelpers.scaleProportionally(specialtyIconContainer, 0f)
            specialtyIconContainer!!.alpha = 0f
            specialtyIconContainer!!.animate()
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .scaleX(1f).scaleY(1f)
                    .alpha(1f)
                    .start()
        }
    }

    override fun setImageHeader(imageUrl: String) {
        // Expands the header without animation so the new icon is in view.
        appBarLayout!!.setExpanded(true, false)
        ViewHelpers.loadImage(specialtyIcon, imageUrl)
    }

    override fun setTextHeader(text: String) {
        specialtyText!!.text = text
    }

    /**
     * @inheritDoc
     */
    override fun appBarVisible(visible: Boolean) {
        if (appBarLayout == null) {
            return
        }

        // Search is on exactly when the app bar is hidden; turning it off clears the subject,
        // resets the search and hides the button.
        searchDecorator.searchEnabled = !visible
        if (searchDecorator.searchEnabled) {
            searchDecorator.fab.show()
        } else {
            searchDecorator.subject = null
            searchDecorator.resetSearch()
            searchDecorator.fab.hide()
        }
        appBarLayout!!.visibility = if (visible) View.VISIBLE else View.GONE

        // ScrollingViewBehavior places the list below the visible app bar and links their
        // scrolling; with the bar gone the behavior is removed, and requestLayout applies the
        // change.
        if (visible) {
            (recyclerView!!.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior()
            recyclerView!!.requestLayout()
        } else {
            (recyclerView!!.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
            recyclerView!!.requestLayout()
        }
    }

    override fun onDestroyView() {
        // Tears down the decorator's bindings and streams, detaches the adapter, and drops it so
        // the next onCreateView builds a new one.
        searchDecorator.viewBinder!!.unbind()
        searchDecorator.complete()
        searchDecorator.subjectText.onComplete()
        recyclerView!!.adapter = null
        procedureItemAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The item listeners force-unwrap presenter, so they must not fire after this point.
        presenter = null
        super.onDestroy()
    }

    /**
     * @inheritDoc
     */
    override fun onBackPressed(): Boolean {
        // Hide the search bar before continuing back
        val searchVisible = searchDecorator.search.visibility == View.VISIBLE
        // Visibility is read before onSearchBackClick changes it, so the result is true only when
        // the search bar was showing at the time of this press.
        searchDecorator.onSearchBackClick()
        return searchVisible
    }
}
