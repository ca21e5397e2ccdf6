/*
 * Hosts the library's two pages, procedures and specialties, in a ViewPager2 with tabs, and serves
 * as the LibraryView that LibraryPresenter calls back. onViewStateRestored builds or reuses the
 * child fragments, wires them to the procedure and specialties presenters, attaches the pager and
 * starts loading the library. onStart and onStop then keep the page-change callback registered
 * only while the fragment is started. The page index and filter options survive recreation through
 * onSaveInstanceState. Most view callbacks forward to the navigator, the presenters or the hosting
 * activity.
 */
package com.brilario.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brilario.R
import com.brilario.analytics.generated.instances.LibraryAnalyticsEvents
import com.brilario.analytics.generated.instances.TabAnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.isTwoPane
import com.brilario.core.extensions.setSelectedColor
import com.brilario.core.navigation.BaseBottomNavActivity
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.databinding.FragmentLibraryPhoneBinding
import com.brilario.filtersort.FilterSortFragment
import com.brilario.filtersort.FilterSortOptions
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.specialties.SpecialtiesGridFragment
import com.brilario.library.specialties.SpecialtiesModel
import com.brilario.library.specialties.SpecialtyClickListener
import com.brilario.library.specialties.viewadapter.SpecialtyItemAdapter
import com.brilario.library.ui.viewpager.adapter.SectionPagerAdapter
import com.brilario.library.ui.viewpager.adapter.SectionPagerAdapter.SectionData
import com.brilario.utils.ControlsVisibility
import com.brilario.welcome.welcome.WelcomeActivity

class LibraryFragment : LibraryBaseFragment(), SpecialtyClickListener, com.brilario.library.LibraryView {
    val binding: FragmentLibraryPhoneBinding by viewBinding(FragmentLibraryPhoneBinding::bind)
    /**
     * Always false, so LibraryPresenter.handleSpecialtyClick takes its showTransition branch
     * rather than openSpecialty for this view.
     */
    override fun isEmpty(): Boolean {
        return false
    }

    /**
     * Titles and fragments for the pager in page order, procedures first. It is lateinit, so it
     * can only be read after onViewStateRestored has filled it, which happens before onStart
     * registers the page callback that reads it.
     */
    private lateinit var sectionData: ArrayList<SectionData>

    /**
     * To track whether our view has previously navigated directly to a specific specialty
     */
    private var specialtyUuid: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_library_phone, container, false)
    }

    override fun onResume() {
        super<com.brilario.library.LibraryBaseFragment>.onResume()

        // showProgress asks specialtiesPresenter to load specialties, passing null.
        showProgress()

        // The sort is reset on every resume, so a sort chosen before leaving the screen does not
        // carry over.
        filterSortController.resetSort()

        // track the tab that is currently shown
        trackTabSelected(binding.phoneContainer.currentItem)

        // open the specialty passed in the arguments, if any
        val startUuid = arguments?.getString("SPECIALTY_UUID") ?: ""
        // A missing or empty SPECIALTY_UUID argument falls back to an empty string and skips this
        // block; a value such as "abc" opens that specialty.
        if (startUuid.isNotEmpty()) {
            // The completion callback only cleans up when specialtyUuid is non-null. Because
            // specialtyUuid is assigned after this call, the cleanup happens only if the callback
            // runs after that assignment. The cleanup removes the argument so a later resume does
            // not reopen the specialty.
            navigator.showSpecialtyFragment(startUuid, null) {
                // clear from bundle & reset our extra flag
                if (specialtyUuid != null) {
                    arguments?.remove("SPECIALTY_UUID")
                    specialtyUuid = null

                    // set overall nav to home item
                    (activity as? BaseBottomNavActivity)?.getBinding()?.bottomNavigation?.setSelectedItemId(R.id.bottom_navigation_action_home)
                }
            }

            specialtyUuid = startUuid
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The page index and filter options are stored under the same keys that
        // onViewStateRestored reads back.
        outState.putInt("label_page", binding.phoneContainer.currentItem)
        outState.putParcelable("label_filter", filterSortController.options)
        super<com.brilario.library.LibraryBaseFragment>.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super<com.brilario.library.LibraryBaseFragment>.onStart()
        // Registers the page callback again after onStop, without adding it twice.
        binding.phoneContainer.unregisterOnPageChangeCallback(pageChangeListener)
        binding.phoneContainer.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onStop() {
        binding.phoneContainer.unregisterOnPageChangeCallback(pageChangeListener)
        super<com.brilario.library.LibraryBaseFragment>.onStop()
    }

    /**
     * Builds the pager here so it can use the restored state. This runs before onStart, so the
     * callback registered below is replaced there rather than added twice.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Without saved state, the page defaults to 0 and the filter options to a fresh
        // FilterSortOptions.
        val page = savedInstanceState?.getInt("label_page") ?: 0
        filterSortController.options = savedInstanceState?.getParcelableCompat(
            "label_filter",
            FilterSortOptions::class.java
        ) ?: FilterSortOptions()

        // pendingChanges is set only when restoring from saved state; a first creation leaves it
        // unchanged.
        if (savedInstanceState != null) filterSortController.pendingChanges = true

        // Registers this fragment as the view the presenter calls back, before loadLibrary runs at
        // the end of this method.
        libraryPresenter.listener = this
        // Reuse the restored child fragments or create new ones
        val procedureListFragment =
            childFragmentManager.findFragmentByTag("f0") as? ProceduresFragment
        // Restored fragments are reused only if both tags are found, with f0 cast to
        // ProceduresFragment and f1 to SpecialtiesGridFragment in page order. If either is
        // missing, for example if only f0 survives, a new pair is created and the restored
        // fragment is not used.
        val specialtiesListFragment =
            childFragmentManager.findFragmentByTag("f1") as? SpecialtiesGridFragment

        val pagerFragments =
        if (specialtiesListFragment != null && procedureListFragment != null) {
            setupProcedureListFragment(procedureListFragment, specialtiesListFragment)
            Pair(procedureListFragment, specialtiesListFragment)
        } else {
            Pair(
                ProceduresFragment.create(
                    libraryPresenter,
                    procedurePresenter,
                    filterSortController
                ),
                SpecialtiesGridFragment().apply {
                    adapter = SpecialtyItemAdapter(false, this@LibraryFragment)
                })
        }

        // Both presenters are pointed at whichever pair was chosen, so they drive the fragments
        // that the pager shows.
        procedurePresenter.view = pagerFragments.first
        specialtiesPresenter.view = pagerFragments.second
        specialtiesPresenter.specialtyModel = SpecialtiesModel(
            librarySpecialtyPageAllProcedures = getString(R.string.library_specialty_page_all_procedures),
            librarySpecialtyPageSecondSectionTitle = getString(R.string.library_specialty_page_second_section_title)
        )
        // The order here is page order: index 0 is procedures and index 1 is specialties, matching
        // trackTabSelected and the f0/f1 lookups.
        sectionData = arrayListOf(
            SectionData(
                getString(R.string.library_page_procedures),
                pagerFragments.first
            ),
            SectionData(
                getString(R.string.library_page_specialties),
                pagerFragments.second
            )
        )

        // set up section pager with sections
        with(binding) {
            val sectionPagerAdapter = SectionPagerAdapter(this@LibraryFragment, sectionData)
            libraryTabLayout.setSelectedColor()
            phoneContainer.apply {
                adapter = sectionPagerAdapter
                registerOnPageChangeCallback(pageChangeListener)
                // With two sections this is 1, so the page that is not shown stays created and
                // keeps its state.
                offscreenPageLimit = sectionData.size - 1

                // Tab titles are taken from sectionData by position, so tabs and pages share one
                // order.
                TabLayoutMediator(
                    libraryTabLayout,
                    this
                ) { tab, position -> tab.text = sectionData.map(SectionData::title)[position] }
                    .attach()
            }

            // Called after the mediator has attached, because only then does the TabLayout hold
            // the tabs that this loop walks.
            libraryTabLayout.setAnchorOnTabClick()
            // A saved page such as 1 reopens the specialties tab; 0 is the pager's default and
            // needs no change.
            if (page != 0) phoneContainer.currentItem = page

            libraryPresenter.loadLibrary()
        }
    }

    /**
     * Walks the tab strip, which is the TabLayout's first child, and sets a click listener on each
     * tab view so that a click goes through onClickAfterFocusTab. Tab views are matched to tabs by
     * the same index.
     */
    private fun TabLayout.setAnchorOnTabClick() {
        for (tabPosition in 0 until tabCount) {
            val tab = getTabAt(tabPosition)
            (getChildAt(0) as ViewGroup)
                .getChildAt(tabPosition)
                ?.setOnClickListener {
                    onClickAfterFocusTab(tab!!)
                }
        }
    }

    /**
     * Gives restored child fragments the same presenters and controller that
     * ProceduresFragment.create supplies on the fresh path. The new specialties adapter is built
     * with the current context's two-pane flag, instead of the fixed false used for new fragments.
     */
    private fun setupProcedureListFragment(
        procedureListFragment: ProceduresFragment,
        specialtiesListFragment: SpecialtiesGridFragment
    ) {
        // Reattach the restored child fragments to the presenters and recreate the specialties adapter
        procedureListFragment.libraryNavigator = libraryPresenter
        procedureListFragment.procedureListPresenter = procedurePresenter
        procedureListFragment.filterSortController = filterSortController
        specialtiesListFragment.run {
            adapter = SpecialtyItemAdapter(context.isTwoPane(), this@LibraryFragment)
            val recyclerView: RecyclerView = binding.secondaryList
            // A list that already has an adapter keeps it; only a list without one gets the new
            // adapter.
            if (recyclerView.adapter == null) {
                recyclerView.adapter = adapter
            }
        }
    }

    /**
     * Clicking the tab already shown scrolls the procedure list through procedurePresenter,
     * whichever tab that is; clicking any other tab simply selects it.
     */
    private fun onClickAfterFocusTab(tab: TabLayout.Tab) {
        if (tab.isSelected) {
            procedurePresenter.scrollToFirstVisibleItem()
        } else {
            tab.select()
        }
    }

    /**
     * The analytics event is posted before the presenter's check, so it is sent even when the
     * presenter ignores the click because no view is attached.
     */
    override fun onSpecialtyClick(v: View?, specialtyUuid: String) {
        postSpecialtyEvent(specialtyUuid)
        libraryPresenter.handleSpecialtyClick(v, specialtyUuid)
    }

    /**
     * Called from LibraryPresenter.onFragmentHidden once a library load ends, and refreshes the
     * procedure list.
     */
    override fun hideContent() {
        procedurePresenter.refresh()
    }

    /**
     * Registered in onViewStateRestored and onStart and removed in onStop. It reads sectionData,
     * which is set before any of these registrations.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            trackTabSelected(position)
            // returning to the procedures tab resets the specialty filter to all specialties
            if (sectionData[position].title == getString(R.string.library_page_procedures)) {
                procedurePresenter.apply {
                    // set filteredSpecialty to all
                    filterSortState = filterSortState.copy(
                        specialtyUuidSelectedFromList = "all_specialty_uuid"
                    )
                }
                // reset Filter Sort menu
                filterSortController.resetSort()
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Opens the filter and sort sheet. Any sheet already under the same tag is removed first, so
     * only one is shown, and the new sheet gets the shared controller and a flag for whether all
     * specialties are shown.
     */
    override fun clearSelection() {
        activity?.supportFragmentManager?.let { fm ->
            val prevFragment: Fragment? =
                fm.findFragmentByTag("FilterSortBottomSheetDialogFragment")
            if (prevFragment != null) {
                val fTransaction: FragmentTransaction = fm.beginTransaction()
                fTransaction.remove(prevFragment)
                fTransaction.commit()
            }

            val isAllSpecialties = procedurePresenter.showAllSpecialties
            val dialog = FilterSortFragment()
            dialog.controller = filterSortController

            val args = Bundle()
            args.putBoolean("filter_specialty_extra", isAllSpecialties)
            dialog.arguments = args

            // Showing a dialog after the activity has saved its state would throw, so the sheet is
            // skipped in that case.
            if (!fm.isStateSaved) {
                dialog.show(fm.beginTransaction(), "FilterSortBottomSheetDialogFragment")
            }
        }

        // The event is chosen by isFilterActive: the procedure event when a filter is active,
        // otherwise the specialty event.
        Analytics.track(
            if (procedurePresenter.isFilterActive()) {
                LibraryAnalyticsEvents.LibraryProcedureOpenFilterMenuEvent()
            } else {
                LibraryAnalyticsEvents.LibrarySpecialtyOpenFilterMenuEvent()
            }
        )
    }

    override fun showOfflineMessage() {
        showProcedureOfflineError()
    }

    override fun setLoadingState(animationState: ControlsVisibility) {
        // Forward the loading state to the hosting activity
        libraryActivity?.updateLoadingState(animationState)
    }

    override fun openSpecialty(specialtyUuid: String) {
    }

    /**
     * Replaces the whole task with WelcomeActivity, clearing the back stack, with IS_UNAUTHORIZED
     * set to false. LibraryPresenter calls this when no cached user is found.
     */
    override fun showProcedures() {
        libraryActivity?.also {
            val intent = Intent(it, WelcomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("IS_UNAUTHORIZED", false)
            }
            it.startActivity(intent)
        }
    }

    /**
     * Asks specialtiesPresenter to load specialties with a null argument. Called from onResume and
     * from LibraryPresenter.onFragmentHidden.
     */
    override fun showProgress() {
        specialtiesPresenter.loadSpecialties(null)
    }

    override fun showResponseError(responseCode: ApiErrorCode) {
        showErrorMessage(responseCode)
    }

    companion object {
        /**
         * Positions other than 0 and 1 are not tracked.
         */
        private fun trackTabSelected(i: Int) {
            when (i) {
                0 -> Analytics.track(TabAnalyticsEvents.ProcedurePageTabLibraryEvent())
                1 -> Analytics.track(TabAnalyticsEvents.SpecialtiesListPageTabLibraryEvent())
            }
        }
    }

    /**
     * Returns whether the fragment is added. LibraryPresenter.hasAttachedFragment reads this to
     * decide whether to call into this view.
     */
    override fun isOffline() = isAdded

    override fun showTitle(procedureUuid: String) {
        navigator.openProcedureOverview(procedureUuid)
    }

    override fun refresh() {
        libraryPresenter.loadLibrary()
    }

    /**
     * Opens the specialty through the navigator with an empty completion callback, unlike
     * onResume, which clears its argument in that callback.
     */
    override fun showTransition(v: View?, specialtyUuid: String) {
        navigator.showSpecialtyFragment(specialtyUuid, v) {
        }
    }

    override fun openProcedure(procedureUuid: String) {
        navigator.openProcedureOverview(procedureUuid)
    }

    /**
     * A null specialty becomes an empty string in the navigation model.
     */
    override fun filterBy(specialtyUuid: String?) {
        navigator.openBff(BffNavigationModel(specialtyUuid.orEmpty()))
    }
}
