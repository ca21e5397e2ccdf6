/*
 * Shows the procedure list for one library page and forwards taps, sort actions and clear actions
 * to the library's navigator and filter controller. create sets the presenter, navigator and
 * controller. onCreate then injects the search controller and asset provider from a component
 * built from the hosting LibraryActivity, and onViewCreated needs both to build the adapter, bind
 * search and replay the last list. The presenter calls back through ProcedureView, and
 * showProcedures adds a count footer and drops section headers before submitting rows. Search text
 * survives recreation through the saved state bundle.
 */
package com.brilario.library.procedures

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.RequestOptions
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.LibraryEvent
import com.brilario.analytics.generated.instances.SortFilterEvent
import com.brilario.bff.databinding.ProcedureSearchBinding
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.extensions.loadImage
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.toStringOrEmpty
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.core.utils.LinearLayoutManagerWrapper
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.databinding.FragmentLibraryProceduresListBinding
import com.brilario.domain.library.model.LibraryItemType
import com.brilario.filtersort.FilterSortController
import com.brilario.filtersort.FilterSortView.FilterSortOptionSet
import com.brilario.injection.FragmentModule
import com.brilario.injection.ScreenComponent
import com.brilario.injection.SpecialtyLibraryComponent
import com.brilario.library.LibraryActivity
import com.brilario.library.LibraryPresenter
import com.brilario.library.procedures.viewadapter.ProcedureOrderListViewAdapter
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionFilterSortViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureSectionHeaderViewModel
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.specialties.viewadapter.iconmapping.SpecialtyIconMapping
import java.util.Locale
import java.util.concurrent.TimeUnit

class ProceduresFragment : Fragment(), ProcedureView {
  private val binding by viewBinding(FragmentLibraryProceduresListBinding::bind)
  private val layoutRes: Int = R.layout.fragment_library_procedures_list
  /**
   * Built on first use in onCreate, which needs onAttach to have set libraryActivity first; the
   * component receives both the activity and this fragment.
   */
  private val componentLazy = lazy<ScreenComponent> {
    val activity = libraryActivity as AppCompatActivity
    val appComponent = (activity.application as MainApplication).componentInstance
    SpecialtyLibraryComponent(FragmentModule(activity, this), appComponent)
  }

  lateinit var searchDecorator: ProcedureSearchController
  var libraryActivity: LibraryActivity? = null
  var libraryNavigator: LibraryPresenter? = null
  /**
   * A restored fragment binds its search before its parent hands it the presenter, so the
   * presenter gets the bound search then, with a new session for the word in the field.
   */
  var procedureListPresenter: SearchSubjectListener? = null
    set(value) {
      field = value
      // A view exists only after onCreate has injected searchDecorator, so this check keeps the
      // lateinit from being read too early; before a view exists, onViewCreated passes the stored
      // value to bind.
      if (view != null) searchDecorator.run { listener = value; query = query }
    }
  var filterSortController: FilterSortController? = null
  /**
   * Holds the last list without its footer, so replaying it in onViewCreated adds exactly one
   * footer.
   */
  private var procedureViewModels: List<ItemCountProvider>? = null
  var adapter: ProcedureOrderListViewAdapter? = null

  lateinit var assetProvider: AssetFileProvider

  private val clickListener =
      object : ProcedureSelectionListener {
        override fun onItemSelected(viewModel: ProcedureViewModel) {
          val id = viewModel.uuid
          when (viewModel.itemType) {
            LibraryItemType.VIDEO -> {
              val navigator = libraryNavigator
              if (navigator != null) {
                // Videos need a connection; when online, the title opens only while the navigator
                // has an attached fragment.
                if (!navigator.responseHandler.isOnline()) {
                  navigator.listener?.showOfflineMessage()
                } else if (navigator.hasAttachedFragment()) {
                  navigator.listener?.showTitle(id)
                }
              }
            }
            LibraryItemType.VBS,
            LibraryItemType.PROCEDURE -> {
              val navigator = libraryNavigator
              if (navigator != null) {
                // Procedures and VBS items still open offline once downloaded. Offline with the id
                // downloaded, the item opens; offline without it, the offline message is shown.
                if (!navigator.responseHandler.isOnline() &&
                        !navigator.procedureRepository.isProcedureDownloaded(id)) {
                  navigator.listener?.showOfflineMessage()
                } else if (navigator.hasAttachedFragment()) {
                  navigator.listener?.openProcedure(id)
                }
              }
            }
            LibraryItemType.CURRICULUM -> {
              val navigator = libraryNavigator
              if (navigator != null) {
                // Curriculum rows pass their deep link to filterBy rather than opening by id, and
                // they need a connection.
                val deepLink = viewModel.deepLink
                if (!navigator.responseHandler.isOnline()) {
                  navigator.listener?.showOfflineMessage()
                } else if (navigator.hasAttachedFragment()) {
                  navigator.listener?.filterBy(deepLink)
                }
              }
            }
            LibraryItemType.NONE -> Unit
          }
          // Tracked for every tap, even when nothing opens because the device is offline, the
          // navigator is null or the type is NONE.
          Analytics.track(
              LibraryEvent.LibraryProcedureCellEvent(
                  viewModel.name,
                  id,
              )
          )
        }
      }

  override fun showProcedureMessage(name: String) {
    binding.specialtyHeaderTitleTablet?.text = name
  }

  override fun showLoading() {
    // Avoids reading searchDecorator before injection; an empty query clears the search field.
    if (::searchDecorator.isInitialized) {
      searchDecorator.query = ""
    }
  }

  override fun hideLoading() {
    val controller = filterSortController
    // Pending changes in the sheet are left alone. Otherwise the default options are selected and
    // applied, so a refresh starts unfiltered.
    if (controller != null && !controller.hasPendingChanges()) {
      controller.onFilterSelected(FilterSortOptionSet.defaultInstance)
      controller.applyFilters(true)
    }
  }

  override fun showSpecialtyHeader(uuid: String, icon: String?) {
    binding.specialtyHeaderImageTablet?.loadImage(
        SpecialtyIconMapping.iconsByUuid[uuid], icon, 0, RequestOptions().centerInside())
  }

  override fun showProcedures(
      procedureViewModels: List<ItemCountProvider>,
      filtered: Boolean,
      searched: Boolean,
      scrollToTop: Boolean,
  ) {
    this.procedureViewModels = procedureViewModels

    // Example: five rows holding two section headers and three procedures give a footer count of
    // 3. After the filter, the submitted list is the three procedures followed by the footer.
    var procedureViewModelsWithFooter: List<ItemCountProvider> = procedureViewModels +
        ProcedureSectionFilterSortViewModel(
            procedureViewModels.count { it is ProcedureViewModel },
            filtered,
            searched,
        )

    procedureViewModelsWithFooter =
        // drop section headers
        procedureViewModelsWithFooter.filter { it !is ProcedureSectionHeaderViewModel }

    adapter?.submitList(procedureViewModelsWithFooter)
    // The sort button hid the list while the sheet was open.
    if (view != null) binding.proceduresList.show()
    if (scrollToTop) {
      // Skipped when the view is already gone, when posting or 200 ms later when it runs.
      this.view?.postDelayed({ if (view != null) binding.proceduresList.scrollToPosition(0) }, DELAY_MILLIS)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must be a LibraryActivity; any other context makes this cast throw.
    libraryActivity = context as LibraryActivity
  }

  @SuppressLint("DefaultLocale")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Fills searchDecorator and assetProvider, which onViewCreated, onDestroyView and
    // onSaveInstanceState read without checks.
    componentLazy.value.injectProcedures(this)
    val locale = Locale.getDefault()

    val tappedThisMonthLabel =
        resources.getString(R.string.sort_most_recent_this_month)
            .uppercase(locale)
    val tappedLastThreeMonthsLabel =
        resources.getString(R.string.sort_most_recent_last_three_months)
            .uppercase(locale)
    val tappedThisYearLabel =
        resources.getString(R.string.sort_most_recent_this_year)
            .uppercase(locale)
    val tappedOlderLabel =
        resources.getString(R.string.sort_most_recent_older)
            .uppercase(locale)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(layoutRes, container, false)
  }

  override fun onDestroyView() {
    with(searchDecorator) {
      // Completing the subject ends the presenter's debounced search stream for this view, and the
      // references to the old view's search bindings are dropped.
      searchSubject?.onComplete()
      searchSubject = null
      binding = null
    }
    // A null adapter makes onViewCreated build a fresh one and attach it to the new list view.
    adapter = null
    super.onDestroyView()
  }

  override fun onDestroy() {
    // queryRelay outlives single views and is completed only when the fragment itself is
    // destroyed.
    searchDecorator.queryRelay.onComplete()
    libraryNavigator = null
    super.onDestroy()
  }

  override fun onDetach() {
    libraryActivity = null
    super.onDetach()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Read back in onViewCreated under the same key.
    outState.putString(SEARCH_QUERY, searchDecorator.binding?.searchEditText?.text.toStringOrEmpty())
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The layout manager and adapter are set only when no adapter exists. After onDestroyView this
    // always holds for a new view.
    if (adapter == null) {
      adapter = ProcedureOrderListViewAdapter(
          headerSize = resources.getDimension(R.dimen.procedure_between_padding),
          assetProvider,
          clickListener,
          searchDecorator,
          ::onSortClick,
          ::onClearFiltersClick,
      )
      binding.proceduresList.layoutManager = LinearLayoutManagerWrapper(context)
      binding.proceduresList.adapter = adapter
    }

    val query = savedInstanceState?.getString(SEARCH_QUERY)
    with(searchDecorator) {
      bind(
          searchListener = procedureListPresenter,
          searchBinding = ProcedureSearchBinding.bind(this@ProceduresFragment.binding.root),
          recyclerView = this@ProceduresFragment.binding.proceduresList,
      )
      // Only a recreated fragment has a saved bundle; on first creation this step is skipped.
      if (query != null) {
        this@with.query = query
      }
    }

    // Replays the cached list so that a recreated view shows rows at once instead of waiting for
    // the presenter; showProcedures runs here with its default flags.
    procedureViewModels?.let { showProcedures(it) }
  }

  override fun setFilterEnabled(enabled: Boolean) {
    // The library's first load can end before the pager has made this page's view.
    if (view != null) binding.tabletSpecialtyHeaderGroup?.setVisible(enabled)
  }

  private fun onSortClick() {
    // Stays hidden while the sort sheet is open; the next showProcedures call shows it again.
    binding.proceduresList.hide()
    libraryNavigator?.listener?.clearSelection()
  }

  private fun onClearFiltersClick() {
    Analytics.track(SortFilterEvent.LibraryProcedurePage())
    // The same reset as hideLoading, but applied even when the controller has pending changes.
    filterSortController?.run {
      onFilterSelected(FilterSortOptionSet.defaultInstance)
      applyFilters(true)
    }
  }

  companion object {
    private const val SEARCH_QUERY = "label_search"
    /**
     * 200 ms, the wait before a list is scrolled to its top.
     */
    val DELAY_MILLIS = TimeUnit.MILLISECONDS.toMillis(200)

    fun create(
        libraryNavigator: LibraryPresenter?,
        procedureListPresenter: ProcedureListPresenter?,
        filterSortController: FilterSortController?,
    ): ProceduresFragment {
      return ProceduresFragment().apply {
        this.libraryNavigator = libraryNavigator
        // Set before any view exists, so the setter only stores the presenter, and onViewCreated
        // binds it later.
        this.procedureListPresenter = procedureListPresenter
        this.filterSortController = filterSortController
      }
    }
  }
}
