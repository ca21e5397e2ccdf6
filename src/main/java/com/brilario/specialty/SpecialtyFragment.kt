/*
 * Shows one specialty's procedure list beneath a collapsing, fading header, and acts as the
 * SpecialtyView that ProcedureSpecialtyPresenter drives through presenter.view. onViewCreated
 * injects dependencies, links the presenter, builds the list adapter, binds the search controller,
 * restores the saved filter and query, and then registers the back callback; nothing may read the
 * injected fields before it runs. Each onResume rebuilds the presenter's filter state from the
 * arguments and the current sort, then pushes the header, title and mapped procedures back into
 * this view. Filter options and search text survive recreation through two bundle keys, and
 * onDestroy shuts down the search controller's streams and the presenter's disposables.
 */
package com.brilario.specialty

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.transition.Fade
import android.transition.TransitionInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.analytics.generated.instances.LibraryEvents
import com.brilario.bff.databinding.ProcedureSearchBinding
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.dpToPixels
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.loadImage
import com.brilario.core.extensions.snackbar
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.firebase.EventLogger
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.databinding.FragmentSpecialtyBinding
import com.brilario.domain.library.model.SpecialtyModel
import com.brilario.filtersort.FilterSortController
import com.brilario.filtersort.FilterSortOptions
import com.brilario.filtersort.SortOption
import com.brilario.injection.FragmentModule
import com.brilario.injection.SpecialtyLibraryComponent
import com.brilario.library.procedures.ProcedureSearchController
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.procedures.SearchSubjectListener
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionFilterSortViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.specialties.viewadapter.iconmapping.SpecialtyIconMapping
import com.brilario.navigation.AppNavigator
import com.brilario.specialty.viewadapter.ProcedureListAdapter
import javax.inject.Inject
import timber.log.Timber

class SpecialtyFragment : Fragment(R.layout.fragment_specialty), SpecialtyView {

    @Inject
    lateinit var presenter: ProcedureSpecialtyPresenter

    /**
     * This is not injected; it is created in onViewCreated, so showProcedures fails if it is
     * called before the view exists.
     */
    lateinit var specialityAdapter: ProcedureListAdapter

    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var searchDecorator: ProcedureSearchController

    @Inject
    lateinit var sortPresenter: FilterSortController

    @Inject
    lateinit var assetProvider: AssetFileProvider

    /**
     * Set to the presenter in onViewCreated and passed into searchDecorator.bind.
     */
    var procedureSource: SearchSubjectListener? = null

    internal val binding by viewBinding(FragmentSpecialtyBinding::bind)
    /**
     * Built on first access, which requires the fragment to be attached to an AppCompatActivity
     * whose application is MainApplication; otherwise the casts throw. Because it is lazy, a later
     * onViewCreated reuses the same component.
     */
    private val injector = lazy {
        val appCompatActivity = activity as AppCompatActivity
        val applicationComponent = (appCompatActivity.application as MainApplication).componentInstance
        SpecialtyLibraryComponent(
            FragmentModule(
                appCompatActivity,
                this
            ),
            applicationComponent
        )
    }

    /**
     * Runs the delayed scroll from showProcedures on the main thread; onDestroy clears its pending
     * messages so that no scroll fires after teardown.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Called at the end of every navigateBack, after the fragment has been popped; by default it
     * does nothing.
     */
    var onBack: () -> Unit = { }

    /**
     * Registered on the shared-element enter transition in initTransitions.
     */
    private val transitionListener = SpecialtyTransitionListener(this)

    /**
     * Enabled from construction. It is registered in onViewCreated for the view's lifecycle.
     */
    internal val backCallback = object : OnBackPressedCallback(true) {
        // Stops any list scroll and hides the keyboard, then tracks the back event and leaves, so
        // no scroll or keyboard stays active while the fragment is removed.
        override fun handleOnBackPressed() {
            binding.specialtyProceduresList.stopScroll()

            binding.root.hideKeyboard()

            Analytics.track(LibraryEvents.LibraryProcedureBackEvent())

            navigateBack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first, because the lateinit fields used below are unset until this call.
        injector.value.injectSpecialty(this)

        // The presenter calls back into this fragment through view, and it also serves as the
        // search source.
        presenter.view = this

        procedureSource = presenter

        initTransitions()

        with(binding) {
            toolbar.setNavigationOnClickListener { navigateBack() }
            // The 10 dp title margin is converted to pixels for the current display.
            toolbar.titleMarginTop = dpToPixels(10.0f, requireContext()).toInt()

            val offsetListener = AppBarOffsetListener(this)
            appBar.addOnOffsetChangedListener(offsetListener)

            // A new Behavior carries the drag callback; the layout params must be
            // CoordinatorLayout's, or the cast throws.
            val offsetBehaviour = AppBarLayout.Behavior()
            val scrollListener = AppBarLayoutListener()
            offsetBehaviour.setDragCallback(scrollListener)

            val appBarLayoutParams = appBar.layoutParams as CoordinatorLayout.LayoutParams
            appBarLayoutParams.behavior = offsetBehaviour

            // All three list handlers hold this fragment so they can call back into it.
            val procedureSelectListener = ProcedureSelectListener(this@SpecialtyFragment)
            val filterClickHandler = SortClickAction(this@SpecialtyFragment)
            val clearFilterClickHandler = ClearFiltersAction(this@SpecialtyFragment)

            val betweenSideSpacing =
                resources.getDimension(R.dimen.procedure_between_padding)

            specialityAdapter = ProcedureListAdapter(
                betweenSideSpacing,
                assetProvider,
                procedureSelectListener,
                searchDecorator,
                filterClickHandler,
                clearFilterClickHandler
            )

            with(this.specialtyProceduresList) {
                layoutManager = LinearLayoutManager(context)
                adapter = specialityAdapter
            }
        }

        // This only runs on recreation: it restores the saved filter options, using defaults when
        // none were saved, resets the sort and returns the saved query. On first creation
        // searchQuery is null and the filter options are left as they are.
        val searchQuery = savedInstanceState?.run {
            sortPresenter.options = getParcelableCompat(
                KEY_FILTER_BUNDLE, FilterSortOptions::class.java
            ) ?: FilterSortOptions()
            sortPresenter.resetSort()
            return@run getString(KEY_SEARCH_BUNDLE)
        }

        // The search box views are bound from the container layout and attached together with the
        // list, after the adapter exists.
        val searchBox = ProcedureSearchBinding.bind(binding.specialtyContainer)
        searchDecorator.bind(
            procedureSource, searchBox, binding.specialtyProceduresList
        )
        // The query is applied after bind; a null query leaves the controller's query untouched.
        searchQuery?.let { searchDecorator.query = it }

        // Scoped to viewLifecycleOwner, so the callback is detached when the view is destroyed;
        // backCallback starts enabled.
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Saves the filter options and the current search text under the keys that onViewCreated reads
     * back; the text is read through the controller's binding, which onDestroy sets to null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putParcelable(KEY_FILTER_BUNDLE, sortPresenter.options)
            putString(KEY_SEARCH_BUNDLE, searchDecorator.binding?.searchEditText?.text.toStringOrEmpty())
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Runs on every resume, so the header and list are recomputed from the repositories each time.
     */
    override fun onResume() {
        super.onResume()

        Analytics.track(AnalyticsEvents.SpecialtyViewed())

        // apply returns the Bundle, so navigateBack runs only when arguments is null; a Bundle
        // without SPECIALTY_UUID leaves the earlier selection in filterState.
        arguments?.apply {
            getString("SPECIALTY_UUID")?.let { specialtyUuid ->
                presenter.filterState = presenter.filterState.copy(specialtyUuidSelectedFromList = specialtyUuid)
            }
        } ?: navigateBack()

        // Copies the current sort into filterState by its key, converted through
        // SortOption.fromApiValue.
        val sortOption = sortPresenter.getCurrentSort()
        presenter.filterState = presenter.filterState.copy(
            filterSortOptions = presenter.filterState.filterSortOptions.copy(sortOption = SortOption.fromApiValue(sortOption.getKey()))
        )
        val specialtyView = presenter.view
        // A null category becomes SpecialtyModel(); any model with an empty name takes the error
        // branch instead of showing the header and title.
        val specialty = presenter.libraryRepository.getCategory(presenter.filterState.specialtyUuidSelectedFromList) ?: SpecialtyModel()
        if (specialty.name.isNotEmpty()) {
            specialtyView.showSpecialtyHeader(specialty)
            specialtyView.showSpecialtyTitle(specialty.name)
        } else {
            specialtyView.showSubscriptionError()
        }
        // queryEntered and scrollToFirstProcedure fall back to the interface defaults, false and
        // true, so every resume schedules a scroll to the top.
        specialtyView.showProcedures(
            presenter.procedureListRepository.mapProcedures(presenter.filterState),
            androidx.compose.foundation.text.l0.hasActiveFilter(presenter.filterState.filterSortOptions)
        )
    }

    /**
     * The order here clears pending scrolls first, then completes and drops the search subject,
     * its binding and the query relay, disposes the presenter's subscriptions and removes the back
     * callback.
     */
    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)

        with(searchDecorator) {
            searchSubject?.onComplete()
            searchSubject = null
            binding = null
            queryRelay.onComplete()
        }
        presenter.disposables.dispose()

        backCallback.remove()

        super.onDestroy()
    }

    /**
     * Pops the back stack and also removes this fragment in its own transaction, then calls
     * onBack. When the fragment is detached, nothing is popped, but onBack still runs.
     */
    fun navigateBack() {
        activity?.supportFragmentManager?.run {
            popBackStack()
            beginTransaction().remove(this@SpecialtyFragment).commit()
        }

        onBack()
    }

    override fun openProcedureDetails(procedureUuid: String) {
        navigator.openProcedureOverview(procedureUuid)
    }

    override fun openProcedure(procedureUuid: String) {
        navigator.openVideo(procedureUuid)
    }

    /**
     * The deep link is wrapped in a BffNavigationModel before being handed to the navigator.
     */
    override fun openDeepLink(deepLink: String) {
        navigator.openBff(BffNavigationModel(deepLink))
    }

    /**
     * The shared-element entry uses the arc-motion change-bounds transition and the exit fades,
     * each over 200 ms; transitionListener adds the header and list animations when the entry
     * starts. It needs a context, so call it only while attached.
     */
    private fun initTransitions() {
        val transitionInflater = TransitionInflater.from(context)
        sharedElementEnterTransition =
            transitionInflater.inflateTransition(R.transition.changebounds_with_arcmotion).apply {
                duration = 200
                addListener(transitionListener)
            }
        exitTransition = Fade().apply { duration = 200 }
    }

    /**
     * Loads the header image with the uuid-mapped icon (null when the uuid is unmapped) and
     * specialty.icon, blurring and then center-cropping the result.
     */
    override fun showSpecialtyHeader(specialty: SpecialtyModel) {
        with(binding.specialtyHeaderImage) {
            val placeHolderImage = SpecialtyIconMapping.iconsByUuid[specialty.uuid]
            loadImage(
                placeHolderImage,
                specialty.icon,
                0,
                RequestOptions().transform(
                    MultiTransformation(
                        jp.wasabeef.glide.transformations.BlurTransformation(),
                        com.bumptech.glide.load.resource.bitmap.CenterCrop()
                    )
                )
            )
        }
    }

    /**
     * The title text doubles as the header's content description for accessibility.
     */
    override fun showSpecialtyTitle(specialtyTitle: String) {
        with(binding.headerContainer) {
            this.title = specialtyTitle
            contentDescription = specialtyTitle
        }
    }

    /**
     * Counts only ProcedureViewModel entries, appends one filter/sort row carrying that count and
     * the flags, then drops every section header before submitting. For example, [header, p, p,
     * header, p] gives a count of 3 and submits [p, p, p, filter/sort row].
     */
    override fun showProcedures(
        procedures: List<ItemCountProvider>, filterApplied: Boolean,
        queryEntered: Boolean, scrollToFirstProcedure: Boolean
    ) {
        val totalProceduresCount = procedures.count { it is ProcedureViewModel }
        val listWithSectionHeader = procedures + ProcedureSectionFilterSortViewModel(
            totalProceduresCount, filterApplied, queryEntered
        )
        specialityAdapter.submitList(listWithSectionHeader.filterNot { it is ProcedureSectionHeaderViewModel })

        // Posted after ProceduresFragment.DELAY_MILLIS rather than run at once; onDestroy clears
        // any pending post.
        if (scrollToFirstProcedure) mainHandler.postDelayed(
            { binding.specialtyProceduresList.smoothScrollToPosition(0) },
            ProceduresFragment.DELAY_MILLIS
        )

        val imageViewPreLoadTargets = procedures.mapNotNull {
            (it as? ProcedureViewModel)?.iconUrl
        }
    }

    /**
     * The exception is recorded only when EventLogger.crashlytics is non-null; the message is
     * logged and sent to Timber in every case.
     */
    override fun showSubscriptionError() {
        EventLogger.crashlytics?.let {
            androidx.compose.animation.o.recordException("SpecialtyPresenter.subscribeToProcedures error", it)
        }
        EventLogger.logMessage("SpecialtyPresenter.subscribeToProcedures error", false)
        Timber.e("SpecialtyPresenter.subscribeToProcedures error")
    }

    override fun showOfflineError() {
        // The snackbar is anchored to the specialty container.
        snackbar(binding.specialtyContainer, R.string.error_procedure_not_available_offline)
    }

    /**
     * These bundle keys are shared by onSaveInstanceState and the restore in onViewCreated;
     * renaming them loses any state saved under the old keys.
     */
    companion object {
        private const val KEY_FILTER_BUNDLE = "label_filter"
        private const val KEY_SEARCH_BUNDLE = "label_search"
    }
}
