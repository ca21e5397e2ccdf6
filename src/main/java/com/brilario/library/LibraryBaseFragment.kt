/*
 * Base for the library fragments. In onCreate it injects presenters and the navigator through a
 * component built from the host activity. It holds the hosting LibraryActivity between onAttach
 * and onDetach and shows snackbars and the loading overlay through that activity's binding.
 * onDestroyView clears the presenters' view and listener references and disposes their
 * subscriptions, so results arriving later do not reach a destroyed view.
 */
package com.brilario.library

import android.content.Context
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.show
import com.brilario.core.extensions.showSnackbar
import com.brilario.core.extensions.showSnackbarText
import com.brilario.filtersort.FilterSortController
import com.brilario.injection.FragmentModule
import com.brilario.injection.SpecialtyLibraryComponent
import com.brilario.library.procedures.ProcedureListPresenter
import com.brilario.library.specialties.SpecialtiesPresenter
import com.brilario.navigation.AppNavigator
import javax.inject.Inject
import timber.log.Timber

abstract class LibraryBaseFragment : Fragment() {

    companion object {
        const val ZERO_INDEX = 0

        /**
         * Lives on the companion so it can be called without a fragment instance.
         */
        fun postSpecialtyEvent(specialtyUuid: String) {
            Analytics.track(AnalyticsEvents.LibrarySpecialtyCellEvent(specialtyUuid))
        }
    }

    @Inject
    lateinit var specialtiesPresenter: SpecialtiesPresenter

    @Inject
    lateinit var procedurePresenter: ProcedureListPresenter

    @Inject
    lateinit var libraryPresenter: LibraryPresenter

    @Inject
    lateinit var filterSortController: FilterSortController

    @Inject
    lateinit var navigator: AppNavigator

    /**
     * First touched in onCreate, when the fragment is attached. The activity must then be an
     * AppCompatActivity whose application is a MainApplication.
     */
    protected val specialtyComponent: SpecialtyLibraryComponent by lazy {
        val appCompatActivity = activity as AppCompatActivity
        val appComponent = (appCompatActivity.application as MainApplication).componentInstance
        SpecialtyLibraryComponent(FragmentModule(appCompatActivity, this), appComponent)
    }

    /**
     * Non-null only between onAttach and onDetach.
     */
    protected var libraryActivity: LibraryActivity? = null

    /**
     * Casts activity directly instead of using libraryActivity, so it must only be called while
     * the fragment is attached to a LibraryActivity.
     */
    protected fun showProcedureOfflineError() {
        (activity as LibraryActivity).binding.librarySnackbarLayout.showSnackbar(
                R.string.error_procedure_not_available_offline
            )
    }

    protected fun showErrorMessage(responseCode: ApiErrorCode) {
        Timber.d(responseCode.code.toString())
        // BAD_REQUEST and SERVER_ERROR show the same no-internet text as NO_INTERNET. UNKNOWN and
        // every other code show the unknown-error text.
        val message = when (responseCode) {
            ApiErrorCode.NO_INTERNET, ApiErrorCode.BAD_REQUEST, ApiErrorCode.SERVER_ERROR -> getString(R.string.no_internet_connection)
            ApiErrorCode.UNKNOWN -> getString(R.string.unknown_error)
            else -> {
                getString(R.string.unknown_error)
            }
        }
        (activity as LibraryActivity).binding.librarySnackbarLayout.showSnackbarText(message)
    }

    protected fun showLoadingIndicator() {
        // Does nothing when detached. The grey background stays until updateLoadingState next
        // resets the colour.
        libraryActivity?.let { host ->
            with(host.binding.loadingLayout) {
                root.setBackgroundColor(getColorCompat(R.color.ts_clear_grey, host))
                root.show()
                loadingView.show()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is any other activity.
        libraryActivity = context as LibraryActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        specialtyComponent.injectLibrary(this)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so subscriptions stop while the view still exists.
        with(libraryPresenter) {
            loadDisposable?.dispose()
            listener = null
        }

        with(procedurePresenter) {
            view = null
            searchDisposable?.dispose()
            disposables.dispose()
        }

        specialtiesPresenter.view = null

        super.onDestroyView()
    }

    override fun onDetach() {
        libraryActivity = null
        super.onDetach()
    }
}
