/*
 * Shows a widget list under a collapsing toolbar. onCreate builds the presenter and asset provider
 * from the activity's injector. onViewCreated reads the widget from the arguments, attaches itself
 * to the presenter, takes the presenter's delegate as listener and fills a BffAdapter, then styles
 * the toolbar when the widget is a SectionCollapsingToolbar. Row navigation flows through
 * adapterListener to the delegate, and saveItems writes loaded pages back into the arguments.
 * onDestroyView cancels the presenter's child coroutines and clears the view and adapter
 * references.
 */
package com.brilario.bff.ui.collapsingheader

import android.os.Bundle
import android.view.View
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.compose.runtime.loadAssetImage
import androidx.compose.runtime.g3
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.bff.databinding.CollapsingHeaderBinding
import com.brilario.bff.di.BffActivityInjector
import com.brilario.bff.di.BffModule
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.bff.ui.adapter.TopSpacingDecoration
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.HtmlStringUtils
import com.brilario.core.extensions.ViewExtensions
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.core.utils.HtmlFormatter
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ItemListWidget
import com.brilario.domain.bff.model.Loading
import com.brilario.domain.bff.model.SectionCollapsingToolbar
import kotlinx.coroutines.cancelChildren

class CollapsingHeaderFragment : Fragment(R.layout.fragment_collapsing),
    CollapsingHeaderView {

    /**
     * Assigned in onCreate only when the host is an AppCompatActivity, like presenter; both
     * lateinit fields must be set before onViewCreated reads them.
     */
    lateinit var assetProvider: AssetFileProvider

    /**
     * Read from the arguments in onViewCreated and replaced by saveItems; null when no argument
     * was stored.
     */
    private var bffData: BffWidget? = null
    lateinit var presenter: CollapsingHeaderPresenter

    /**
     * Reads listener at call time, so rows reach whichever delegate setDelegate last set, and
     * nothing happens while listener is null.
     */
    private val adapterListener = object : NavigationListener {
        override fun navigate(url: String, navigationType: BffNavigationType, bffDataType: BffDataType) {
            listener?.navigate(url, navigationType, bffDataType)
        }
    }
    private var listener: CollapsingHeaderView.Listener? = null
    private var adapter: BffAdapter? = null

    val binding by viewBinding(CollapsingHeaderBinding::bind)

    /**
     * Null before onViewCreated builds the adapter and again after onDestroyView.
     */
    override fun getAdapter(): BffAdapter? = adapter

    /**
     * Keeps the adapter's current items in the section and in the arguments, so a recreated view
     * shows the pages loaded so far. A widget without an item list is left as it is.
     */
    override fun saveItems(adapter: BffAdapter) {
        val data = bffData as? ItemListWidget ?: return
        // A new ArrayList copy, so the stored widget does not share the adapter's list.
        bffData = data.withItems(ArrayList(adapter.bffList))
        arguments?.putParcelable(ARG_COLLAPSING_HEADER_BFF_DATA, bffData)
    }

    /**
     * Pixel value read once in onCreate and handed to the item decoration in onViewCreated.
     */
    var topSpacing = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        topSpacing = resources.getDimensionPixelSize(R.dimen.collapsing_toolbar_recycler_top_spacing)

        (activity as? AppCompatActivity)?.also {
            with(BffActivityInjector(BffModule(it), l0.appComponent(it.applicationContext))) {
                // Each fragment instance gets its own presenter, with its own SupervisorJob scope
                // and delegate.
                presenter = CollapsingHeaderPresenter(createNavigator(), CoroutineDispatchers(), createBffRepository())
                assetProvider = createAssetManager()
            }
        }
    }

    override fun onDestroyView() {
        // Cancels only the children, so the scope's SupervisorJob stays active and the same
        // presenter can serve a recreated view.
        presenter.scope.coroutineContext.cancelChildren()
        presenter.view = null
        adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (bffData as? SectionCollapsingToolbar)?.analyticsPageName?.let {
            // Tracked on every resume, not only on first display.
            Analytics.track(AnalyticsEvents.PageView(it))
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Re-read on each view creation, so a recreated view picks up the items saveItems stored.
        bffData = arguments?.getParcelableCompat(ARG_COLLAPSING_HEADER_BFF_DATA, BffWidget::class.java)

        presenter.view = this
        setDelegate(presenter.delegate)

        // This spacing puts the recycler view items just below the toolbar
        binding.recyclerView.apply {
            addItemDecoration(TopSpacingDecoration(topSpacing))
            // Starts with a single Loading item. The adapter is also kept in the field so
            // getAdapter() exposes it.
            adapter = BffAdapter(
                listOf(Loading()),
                assetProvider,
                adapterListener,
                listener,
                fragment = this@CollapsingHeaderFragment,
            ).also { this@CollapsingHeaderFragment.adapter = it }
            layoutManager = LinearLayoutManager(this@CollapsingHeaderFragment.context)
        }.also {
            bffData?.also { widget ->
                if (it.adapter is BffAdapter) {
                    (it.adapter as BffAdapter).apply {
                        // Replaces the initial Loading item with the stored items; null items
                        // leave the list empty.
                        bffList = (widget as ItemListWidget).items.orEmpty()
                        notifyDataSetChanged()
                    }
                }
            }
        }

        (bffData as? SectionCollapsingToolbar)?.also {
            // Toolbar styling applies only to a SectionCollapsingToolbar; other widget types keep
            // the layout as it is.
            with(binding.motionLayout) {
                it.title?.let { title -> setCollapsingHeaderTitle(title) }

                ViewExtensions.setVisible(toolbarIcon, it.toolbarIcon != "")
                g3.loadAssetImage(toolbarIcon, it.toolbarIcon.orEmpty(), assetProvider, CircleCrop(), null, 24)

                // Tracks the navigation click name when one is set, then goes back.
                binding.button.setOnClickListener { _ ->
                    it.analyticsNavigationClickName?.also { name -> Analytics.track(AnalyticsEvents.NavigationClick(name)) }
                    activity?.onBackPressed()
                }

                it.toolbarText?.let { text ->
                    setToolbarTitle(text)
                }

                // Bold markup is formatted first, and the result is then parsed as HTML into
                // spanned text.
                it.additionalText?.let {  additionalText ->
                    setAdditionalText(HtmlStringUtils.toSpannedHtml(
                    HtmlFormatter.formatBoldText(additionalText)))
                }

                g3.loadAssetImage(additionalIcon, it.additionalIcon.orEmpty(), assetProvider, null, RequestOptions().centerInside(), 20)
            }
        }
    }

    companion object {
        private const val ARG_COLLAPSING_HEADER_BFF_DATA: String = "collapsing_header_bff_data"
    }

    /**
     * Must run before the adapter is built in onViewCreated, because BffAdapter receives
     * listener's value at construction.
     */
    fun setDelegate(delegate: CollapsingHeaderDelegate) {
        listener = delegate
    }
}
