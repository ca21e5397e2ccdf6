/*
 * Runs a two-pane library screen with a specialties list child fragment and a procedures child
 * fragment. Both are wired to the presenters and filterSortController inherited from
 * LibraryBaseFragment. onViewStateRestored restores the saved specialty and filter options,
 * creates or reattaches both children by tag, points the presenters at them and starts loading.
 * Callbacks from the presenters arrive in the LibraryView overrides, which reload specialties,
 * refresh procedures, show the filter popup or navigate. The shared state is
 * selectedSpecialtyUuid: it is set from arguments, taps or saved state, replayed on every resume
 * and saved with the filter options.
 */
package com.brilario.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.Analytics
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.analytics.generated.instances.LibraryFilterEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.isBigScreen
import com.brilario.core.navigation.bff.model.BffNavigationModel
import com.brilario.databinding.FragmentLibraryTabletBinding
import com.brilario.filtersort.FilterSortOptions
import com.brilario.filtersort.FilterSortPopup
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.specialties.SpecialtiesListFragment
import com.brilario.library.specialties.SpecialtiesModel
import com.brilario.library.specialties.SpecialtyClickListener
import com.brilario.library.specialties.viewadapter.SpecialtyItemAdapter
import com.brilario.utils.ControlsVisibility
import com.brilario.welcome.welcome.WelcomeActivity

/**
 * Library screen for large screens, showing specialties and procedures side by side.
 */
class LibraryBigScreenFragment : LibraryBaseFragment(), SpecialtyClickListener, LibraryView {

    /**
     * Binds to the view that onCreateView inflated, so it can only be read while that view exists.
     */
    private val binding: FragmentLibraryTabletBinding by viewBinding(FragmentLibraryTabletBinding::bind)

    /**
     * Null until a specialty comes from arguments, a tap or saved state; loadSpecialties receives
     * it so the list can reflect it.
     */
    private var selectedSpecialtyUuid: String? = null

    private val hasSinglePane = true

    /**
     * hasSinglePane is a constant, so this always returns true.
     */
    override fun isEmpty() = hasSinglePane

    /** The library has loaded: the specialties list is built from it. */
    override fun showProgress() = specialtiesPresenter.loadSpecialties(selectedSpecialtyUuid)

    override fun showResponseError(responseCode: ApiErrorCode) {
        showErrorMessage(responseCode)
    }

    override fun setLoadingState(animationState: ControlsVisibility) {
        libraryActivity?.updateLoadingState(animationState)
    }

    override fun hideContent() {
        // Reloads the procedures list through the procedure presenter.
        procedurePresenter.refresh()
    }

    override fun showProcedures() {
        // Does nothing when there is no library activity.
        libraryActivity?.also { context ->
            val intent = Intent(context, WelcomeActivity::class.java)
                .apply {
                    // Starts WelcomeActivity as the root of a fresh task, dropping the current
                    // back stack, with no transition animation.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
                    putExtra("IS_UNAUTHORIZED", false)
                }
            context.startActivity(intent)
        }
    }

    override fun showOfflineMessage() {
        showProcedureOfflineError()
    }

    override fun openProcedure(procedureUuid: String) {
        navigator.openProcedureOverview(procedureUuid)
    }

    override fun clearSelection() {
        val layout = layoutInflater.inflate(R.layout.filter_sort_view, binding.root, false)
        // Falls back to 640 when the fragment has no context.
        val minWidth = context?.resources?.getDimension(R.dimen.filter_sort_view_tablet_min_width)?.toInt() ?: 640
        val filterSortPopup = FilterSortPopup(
            layout,
            minWidth,
            procedurePresenter.showAllSpecialties,
            filterSortController
        )

        // The cast throws when the fragment has no view or the layout lacks filter_sort_icon, so
        // this needs a created view.
        val anchorView = view?.findViewById<ImageButton>(R.id.filter_sort_icon) as ImageButton
        filterSortPopup.showAsDropDown(anchorView)

        Analytics.track(
            if (procedurePresenter.isFilterActive()) {
                LibraryFilterEvents.LibraryProcedureOpenFilterMenuEvent()
            } else {
                LibraryFilterEvents.LibrarySpecialtyOpenFilterMenuEvent()
            }
        )
    }

    /**
     * Reports whether the fragment is currently added to its activity.
     */
    override fun isOffline() = isAdded

    override fun showTransition(view: View?, uuid: String) {
        // Passes an empty callback, so nothing runs here once navigation is done.
        navigator.showSpecialtyFragment(uuid, view){}
    }

    override fun showTitle(procedureUuid: String) {
        navigator.openProcedureOverview(procedureUuid)
    }

    override fun refresh() {
        libraryPresenter.loadLibrary()
    }

    override fun openSpecialty(specialtyUuid: String) {
        // Filter the procedures list by the chosen specialty.
        procedurePresenter.apply {
            // Copies the state with only the specialty changed, so the other filter and sort
            // choices survive when refresh reloads.
            filterSortState = filterSortState.copy(specialtyUuidSelectedFromList = specialtyUuid)
            refresh()
        }
        binding.root.hideKeyboard()
    }

    override fun filterBy(deepLinkUrl: String?) {
        // A null link becomes an empty string instead of skipping navigation.
        navigator.openBff( BffNavigationModel(deepLinkUrl.orEmpty()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_library_tablet, container, false)

    override fun onResume() {
        super.onResume()
        Analytics.track(TapAnalyticsEvent.WorkspaceLoadEvent())
        Analytics.track(TapAnalyticsEvent.LibraryLoadEvent())
        // If we have been passed an arguments we should navigate to the supplied specialty uuid
        val specialtyUuid: String = (arguments?.getString("SPECIALTY_UUID")).orEmpty()
        if (specialtyUuid.isNotEmpty()) {
            selectedSpecialtyUuid = specialtyUuid
            // Clearing the arguments makes the supplied uuid apply only once; later resumes rely
            // on selectedSpecialtyUuid instead.
            arguments?.clear()
        }

        // Replays the current selection on every resume, including one restored from saved state,
        // so the list and the library presenter follow it.
        selectedSpecialtyUuid?.let {
            onSpecialtyClick(null, it)
        }

        // Runs after the replay, so each resume resets the sort while keeping the specialty
        // selection.
        filterSortController.resetSort()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onViewStateRestored.
        outState.putString("label_specialty", selectedSpecialtyUuid)
        outState.putParcelable("label_filter", filterSortController.options)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state this assigns null, replacing any earlier value.
        selectedSpecialtyUuid = savedInstanceState?.getString("label_specialty")
        // When the options are missing, a default FilterSortOptions is used.
        filterSortController.options = savedInstanceState?.getParcelableCompat("label_filter", FilterSortOptions::class.java)?: FilterSortOptions()
        if (savedInstanceState != null){
            // Flags the options as not yet applied, but only after an actual restore.
            filterSortController.pendingChanges = true
        }
        libraryPresenter.listener = this

        var specialtiesFragment = childFragmentManager.findFragmentByTag(FRAG_TAG_SPECIALTIES) as? SpecialtiesListFragment
        var procedureFragment = childFragmentManager.findFragmentByTag(FRAG_TAG_PROCEDURES) as? ProceduresFragment
        // Both children are built fresh unless both are found by tag.
        if (specialtiesFragment == null || procedureFragment == null) {
            procedureFragment = ProceduresFragment.create(libraryPresenter, procedurePresenter, filterSortController)

            specialtiesFragment = SpecialtiesListFragment()
            specialtiesFragment.adapter = SpecialtyItemAdapter(true, this)

            // The two adds go in separate commits, and commit is asynchronous, so the children
            // attach after this method returns.
            childFragmentManager.beginTransaction()
                .add(R.id.specialties_container, specialtiesFragment, FRAG_TAG_SPECIALTIES)
                .commit()
            childFragmentManager.beginTransaction()
                .add(R.id.procedures_container, procedureFragment, FRAG_TAG_PROCEDURES)
                .commit()
        } else {
            // The restored procedure fragment is given this fragment's current presenters.
            procedureFragment.libraryNavigator = libraryPresenter
            procedureFragment.procedureListPresenter = procedurePresenter

            // Restore new SpecialtyItemAdapter to all existing SpecialtyFragment.
            val hasSinglePane = specialtiesFragment.context.isBigScreen()
            specialtiesFragment.adapter = SpecialtyItemAdapter(hasSinglePane, this)
            // The restored list read its (then null) adapter in onCreateView, so it is given the new one when it has none.
            (specialtiesFragment.view as RecyclerView).run { if (adapter == null) adapter = specialtiesFragment.adapter }
        }
        // The presenters point at whichever children exist after the branch above, new or
        // restored.
        this.procedurePresenter.view = procedureFragment
        specialtiesPresenter.view = specialtiesFragment
        val allProceduresTitle = getString(R.string.library_specialty_page_all_procedures)
        val secondSectionTitle = getString(R.string.library_specialty_page_second_section_title)
        val model = SpecialtiesModel(librarySpecialtyPageAllProcedures = allProceduresTitle, librarySpecialtyPageSecondSectionTitle = secondSectionTitle)
        specialtiesPresenter.specialtyModel = (model)
        // The library load and the specialties load start together; the selection passed is the
        // restored one, or null.
        libraryPresenter.loadLibrary()
        specialtiesPresenter.loadSpecialties(selectedSpecialtyUuid)
    }



    override fun onSpecialtyClick(view: View?, specialtyUuid: String) {
        selectedSpecialtyUuid = specialtyUuid
        // Keeps the selection in the field for onSaveInstanceState and logs the specialty tap.
        postSpecialtyEvent(specialtyUuid)

        // Rebuild the specialties list with the new selection.
        // Skipped when no list view is attached yet.
        specialtiesPresenter.loadSpecialties(specialtyUuid)

        // Passes null for the view even when one was received, so the library presenter handles
        // the tap without it.
        libraryPresenter.handleSpecialtyClick(null, specialtyUuid)
    }

    companion object {
        /**
         * These tags let onViewStateRestored find the children that the fragment manager restored
         * after recreation.
         */
        private const val FRAG_TAG_PROCEDURES = "ProcedureFragment"
        private const val FRAG_TAG_SPECIALTIES = "SpecialtiesFragment"
    }

}
