/*
 * Binds one procedure overview row. The constructor resolves its child views into a binding and
 * creates an overflow menu controller. Callers then set the model and start the two download
 * observers. Both observers deliver on the main thread into the shared overflow controller, and
 * they and the selection callback all read and write its enabled state and download-all view. Each
 * observer disposes its previous subscription first, so rebinding a recycled row leaves one live
 * subscription per observer.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import androidx.viewbinding.ViewBindings

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.extensions.getPluralString
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.show
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.overflow.OverflowMenu
import com.brilario.core.overflow.OverviewButtonInfo
import com.brilario.core.recyclerview.adapter.binder.SelectionChangeListener
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.views.LabeledIconView
import com.brilario.data.offline.UuidPhaseLoader
import com.brilario.procedure.databinding.ProcedureOverviewItemBinding
import com.brilario.procedure.overview.viewadapter.model.ProcedureOverviewViewModel
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * isPreLearning switches the phase label to a fixed text, and schedulerProvider supplies the main
 * thread that both observers deliver on.
 */
class ProcedureOverviewViewHolder(
  view: View,
  val isPreLearning: Boolean,
  val schedulerProvider: SchedulerProvider,
) : RecyclerView.ViewHolder(view), SelectionChangeListener {

  val binding: ProcedureOverviewItemBinding
  /**
   * Must be set before the observe methods run; when it is null they subscribe with an empty
   * procedure ID.
   */
  var model: ProcedureOverviewViewModel? = null
  val apiClient: ConnectivityChecker
  /**
   * Shared state for the row: the selection callback and both observers update its enabled flag,
   * override, download-all view and popup.
   */
  val overflowController: OverflowMenu
  var overflowMenu: OverviewButtonInfo? = null

  /**
   * Held so a later call can dispose the previous subscription before starting a new one; the
   * caller also receives it.
   */
  var downloadDisposable: Disposable? = null
  var phaseDownloadDisposable: Disposable? = null

  override fun onSelectionChanged(isSelected: Boolean) {
    // True only when a model exists and its download state is DOWNLOADED; a null model counts as
    // not downloaded.
    val downloadAllSelected = model?.downloadState == OfflineStatus.DOWNLOADED

    overflowController.updateEnabledState(isSelected, downloadAllSelected)
  }

  /**
   * Starts a fresh subscription to the loader's stream for the current procedure.
   * distinctUntilChanged drops repeated values, so the menu is touched only when the state
   * actually changes.
   */
  @SuppressLint("SetTextI18n")
  fun observeDownloadAll(loader: UuidPhaseLoader): Disposable {
    downloadDisposable?.dispose()
    val id = model?.procedureId ?: ""

    downloadDisposable = loader(id)
      .distinctUntilChanged()
      .observeOn(schedulerProvider.mainThread())
      .subscribe {
        // Each new download state re-applies the menu's current enabled state.
        overflowController.updateEnabledState(overflowController.enabled, it == OfflineStatus.DOWNLOADED.stored)
      }

    return downloadDisposable!!
  }

  /**
   * Tracks whether every phase of the current procedure is downloaded and mirrors that in both the
   * inline download-all view and the popup. This runs on every emission, because repeats are not
   * filtered here.
   */
  fun observeAllPhasesDownloaded(phasesLoader: (String) -> io.reactivex.Observable<Boolean>): Disposable {
    phaseDownloadDisposable?.dispose()
    val id = model?.procedureId ?: ""

    phaseDownloadDisposable =
      phasesLoader(id)
        .observeOn(schedulerProvider.mainThread())
        .subscribe { allPhasesDownloaded ->
          val id = model?.procedureId ?: ""
          Timber.d("Procedure $id: All phases downloaded => $allPhasesDownloaded")
          val downloaded: Boolean = allPhasesDownloaded
          // Stores the latest result as the controller's override, next to its own enabled flag.
          overflowController.enabledOverride = downloaded
          // Takes the download-all view out of its progress state by showing its button child and
          // hiding its progress child.
          overflowController.downloadAllView?.apply {
            show(binding.button)
            hide(binding.progress)
          }
          // When downloaded, the view shows the remove label in the selected state; otherwise it
          // shows the download label unselected.
          overflowController.downloadAllView?.setLabel(if (downloaded) R.string.remove_all else R.string.download_all)
          overflowController.downloadAllView?.setSelected(downloaded)
          overflowController.downloadAllView?.apply {
            // Keeps the remove action reachable: enabled false with downloaded true still gives
            // true, while enabled false with downloaded false gives false.
            isEnabled = overflowController.enabled || downloaded
          }

          // The popup gets the same label and selection as the inline view; nothing happens when
          // there is no popup or no binding.
          overflowController.popup?.binding?.apply {
            downloadAllText.setText(if (!downloaded) R.string.download_all else R.string.remove_all)
            val icon = downloadAllIcon
            icon.isSelected = downloaded
          }
        }

    return phaseDownloadDisposable!!
  }

  fun updateProcedurePhaseCount(count: Int) {
    // Pre-learning rows ignore count and show one fixed string. Otherwise count both selects the
    // plural form and fills it, so a count of 3 selects the form for 3 and inserts 3.
    val phasesString = if (isPreLearning) {
      binding.root.resources.getString(R.string.orthosensor_section_pre_learning)
    } else {
      binding.root.resources.getQuantityString(
        R.plurals.overview_page_phases_plural,
        count,
        count,
      )
    }

    binding.phaseCount.text = phasesString
  }

  fun updateVisitsCount(count: Int) {
    val context = binding.root.context

    with(binding.visitsCount) {
      // Counts under 50 hide the label and leave its old text in place. For example, 49 stays
      // hidden, while 50 shows the plural text for 50.
      if (count < 50) {
        hide(binding.visitsCount)
      } else {
        text = context.getPluralString(
          count = count,
          resource = R.plurals.video_views_count_plural,
        )
        show(binding.visitsCount)
      }
    }
  }

  // Looks up every child view and throws naming the first missing ID
  private fun bindViews(rootView: View): ProcedureOverviewItemBinding {
    // id is set before each lookup, so when a lookup returns null the throw below reports that
    // view's resource name.
    var id = R.id.bookmark
    val bookmark = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
    if (bookmark != null) {
      id = R.id.buttons_barrier
      // The barrier and the divider are only checked for presence; neither is passed to the
      // binding.
      if (ViewBindings.findChildViewById(rootView, id) as Barrier? != null) {
        id = R.id.certificates
        val certificates = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
        if (certificates != null) {
          id = R.id.divider
          if (ViewBindings.findChildViewById<View>(rootView, id) != null) {
            id = R.id.download_all
            val downloadAll = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
            if (downloadAll != null) {
              id = R.id.instruments
              val instruments = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
              if (instruments != null) {
                id = R.id.overflow
                val overflow = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
                if (overflow != null) {
                  id = R.id.overview
                  val overview = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
                  if (overview != null) {
                    id = R.id.phase_count
                    val phaseCount = ViewBindings.findChildViewById(rootView, id) as TextView?
                    if (phaseCount != null) {
                      id = R.id.product_info
                      val productInfo = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
                      if (productInfo != null) {
                        id = R.id.share_link
                        val shareLink = ViewBindings.findChildViewById(rootView, id) as LabeledIconView?
                        if (shareLink != null) {
                          id = R.id.visits_count
                          val visitsCount = ViewBindings.findChildViewById(rootView, id) as TextView?
                          if (visitsCount != null) {
                            // The root must be a ConstraintLayout; any other root fails this cast
                            // with a ClassCastException.
                            return ProcedureOverviewItemBinding(
                              rootView as ConstraintLayout,
                              bookmark,
                              certificates,
                              downloadAll,
                              instruments,
                              overflow,
                              overview,
                              phaseCount,
                              productInfo,
                              shareLink,
                              visitsCount,
                            )
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
  }

  /**
   * Runs after the property initializers, so binding and the two vals get their only assignment
   * here. bindViews reads no other field, so it can run first.
   */
  init {
    binding = bindViews(itemView)
    // Holds the application context rather than the row view's context; a view with no context
    // passes null.
    apiClient = ConnectivityChecker(view.context?.applicationContext)
    overflowController = OverflowMenu()
  }

  companion object {
    const val UNSET_ID = 0
  }
}
