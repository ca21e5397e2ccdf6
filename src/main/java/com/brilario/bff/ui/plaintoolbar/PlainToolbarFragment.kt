/*
 * Shows a screen with a title, a back button and the first widget from its arguments in a child
 * container. onCreate builds the presenter through an injector. onViewCreated reads the data,
 * fills the views and registers itself as the presenter's view. onDestroyView undoes that and
 * cancels pending work, and onResume reports a screen view when the data has a page name.
 */
package com.brilario.bff.ui.plaintoolbar

import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.brilario.R
import com.brilario.analytics.generated.instances.ScreenEvent
import com.brilario.bff.BffActivity
import com.brilario.bff.databinding.ButtonTextBinding
import com.brilario.bff.di.BffActivityInjector
import com.brilario.bff.di.BffModule
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.container.ContainerFragment
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PlainToolbar
import kotlinx.coroutines.cancelChildren

class PlainToolbarFragment : Fragment(R.layout.fragment_plain_toolbar), PlainToolbarView {

    lateinit var presenter: PlainToolbarPresenter
    private val binding by viewBinding(ButtonTextBinding::bind)
    private var adapter: BffAdapter? = null

    override fun getAdapter(): BffAdapter? = adapter
    /**
     * Read from the arguments on each onViewCreated; if the entry is missing it stays null, and
     * the title, container and analytics steps are all skipped.
     */
    internal var bffData: PlainToolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.let {
            val appComponent = l0.appComponent(it.applicationContext)
            val injector = BffActivityInjector(BffModule(it), appComponent)
            // The presenter is only assigned when the host is an AppCompatActivity, and later
            // lifecycle methods read it, so the fragment expects such a host.
            presenter = PlainToolbarPresenter(
                dataSource = injector.createBffRepository(),
                api = CoroutineDispatchers(),
                navigator = injector.createNavigator(),
            )
        }
    }

    /**
     * The adapter and view are cleared and the presenter scope's work is cancelled before the view
     * goes away. Pending pagination work then stops and cannot reach a destroyed view; the scope
     * itself stays usable for the next view.
     */
    override fun onDestroyView() {
        adapter = null
        presenter.scope.coroutineContext.cancelChildren()
        presenter.view = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen is tracked as another view.
        bffData?.analyticsPageName?.let { analyticsPageName ->
            Analytics.track(ScreenEvent.ScreenViewed(analyticsPageName))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bffData = arguments?.getParcelableCompat(
            PLAIN_TOOLBAR_BFF_DATA,
            PlainToolbar::class.java,
        )
        bffData?.let { data ->
            data.items?.firstOrNull()?.let { showContainer(it) }
            binding.text.text = data.title
            (activity as? BffActivity)?.setLoading(data.refreshOnPageLoad)
        }
        // Registered only after the data is bound, and cleared again in onDestroyView.
        presenter.view = this
        setDelegate(presenter.delegate)
        binding.button.setOnClickListener { activity?.onBackPressed() }
    }

    fun setDelegate(delegate: PaginationAnchorListener) {
        // Pagination is not wired up for this screen
    }

    /**
     * Nothing to keep: pagination is not wired up for this screen, and its items are the child
     * containers, not list rows.
     */
    override fun saveItems(adapter: BffAdapter) = Unit

    fun showContainer(item: BffWidget) {
        val fragment = ContainerFragment()
        val args = Bundle()
        // The widget goes in as a Parcelable argument so the child fragment can be rebuilt with it
        // after re-creation.
        args.putParcelable("bff_container_data", item)
        fragment.arguments = args

        if (!fragment.isAdded) {
            // replace drops any fragment already in plain_toolbar_container, so repeated calls
            // leave one child instead of stacking them.
            childFragmentManager.commit {
                replace(R.id.plain_toolbar_container, fragment)
            }
        }
    }

    companion object {
        /**
         * Argument key that onViewCreated reads the PlainToolbar from; callers must store the data
         * under it.
         */
        const val PLAIN_TOOLBAR_BFF_DATA = "plain_toolbar_bff_data"
    }
}
