/*
 * Shows one section as a vertical RecyclerView list. onCreate builds the presenter and asset
 * provider from the activity's injector. onViewCreated reads the section from the arguments,
 * attaches itself as the presenter's view and builds the adapter around the presenter's delegate.
 * It then applies the section's back button, centering and pull-to-refresh settings. onDestroyView
 * cancels the presenter's coroutines and detaches. saveItems writes the loaded items back into the
 * arguments, so a recreated view starts from them.
 */
package com.brilario.bff.ui.verticallist

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.bff.BffActivity
import com.brilario.bff.databinding.ImageRecyclerBinding
import com.brilario.bff.di.BffActivityInjector
import com.brilario.bff.di.BffModule
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.binding.viewBinding
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.visible
import com.brilario.core.navigation.bff.model.BffDataType
import com.brilario.core.navigation.bff.model.BffNavigationType
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ItemListWidget
import com.brilario.domain.bff.model.Loading
import com.brilario.domain.bff.model.SectionVerticalList
import com.brilario.domain.bff.model.VerticalAlignment
import kotlinx.coroutines.cancelChildren

internal class VerticalListFragment :
    Fragment(R.layout.fragment_vertical_list),
    VerticalListView {
    companion object {
        /**
         * Argument key for the section. It is read in onViewCreated and rewritten by saveItems.
         */
        private const val VERTICAL_LIST_BFF_DATA = "vertical_list_bff_data"
    }

    private val binding by viewBinding(ImageRecyclerBinding::bind)
    private var delegate: VerticalListView.Listener? = null
    private lateinit var presenter: VerticalListPresenter
    private lateinit var assetProvider: AssetFileProvider
    internal var bffData: BffWidget? = null
    private var adapter: BffAdapter? = null

    /**
     * Item navigation goes through the delegate, which also ends the deeplink analytics event.
     */
    private val navigationListener =
        object : NavigationListener {
            override fun navigate(
                url: String,
                navigationType: BffNavigationType,
                bffDataType: BffDataType,
            ) {
                delegate?.navigate(url, navigationType, bffDataType)
            }
        }

    override fun getAdapter(): BffAdapter? = adapter

    /**
     * Keeps the adapter's current items in the section and in the arguments, so a recreated view
     * shows the pages loaded so far. A widget without an item list is left as it is.
     */
    override fun saveItems(adapter: BffAdapter) {
        val data = bffData as? ItemListWidget ?: return
        // The items go into a new ArrayList, so the saved section does not share the adapter's
        // list object.
        bffData = data.withItems(ArrayList(adapter.bffList))
        arguments?.putParcelable(VERTICAL_LIST_BFF_DATA, bffData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? AppCompatActivity)?.let {
            val applicationComponent = l0.appComponent(it.applicationContext)
            val dataComponent =
                BffActivityInjector(
                    BffModule(it),
                    applicationComponent,
                )

            val dispatchers = CoroutineDispatchers()
            presenter =
                VerticalListPresenter(
                    navigator = dataComponent.createNavigator(),
                    apiService = dispatchers,
                    bffRepository = dataComponent.createBffRepository(),
                )
            assetProvider = dataComponent.createAssetManager()
        }
    }

    override fun onViewCreated(
        root: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(root, savedInstanceState)
        // Without arguments bffData is null, and the list keeps only its Loading item.
        bffData = arguments?.getParcelableCompat(VERTICAL_LIST_BFF_DATA, BffWidget::class.java)
        presenter.view = this
        // This is the presenter's single delegate instance, so the delegate and the fragment act
        // on the same presenter state.
        setDelegate(presenter.delegate)
        val data = bffData
        if (data is SectionVerticalList && data.showBackButton == true) {
            binding.imageView.visible()
            binding.imageView.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        with(binding.recyclerView) {
            val listDelegate = delegate
            adapter =
                BffAdapter(
                    listOf(Loading()),
                    assetProvider,
                    navigationListener,
                    listDelegate,
                    listDelegate,
                    this@VerticalListFragment,
                ).also {
                    if (data is ItemListWidget) {
                        it.bffList = data.items ?: emptyList()
                    }
                    it.notifyDataSetChanged()
                    this@VerticalListFragment.adapter = it
                }
            layoutManager = LinearLayoutManager(this@VerticalListFragment.context)
            // A centered section wraps its height to its content instead of the constrained
            // height. This applies only when the params are ConstraintLayout params.
            if (data is SectionVerticalList && data.gravity == VerticalAlignment.CENTER) {
                val params = layoutParams
                (params as? ConstraintLayout.LayoutParams)?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = params
            }
        }

        // A null pullToRefresh counts as disabled.
        val refreshEnabled = data is SectionVerticalList && data.pullToRefresh == true

        (activity as? BffActivity)?.run {
            this.refreshEnabled = refreshEnabled
            binding.swipeRefresh.isEnabled = refreshEnabled
        }
    }

    override fun onResume() {
        super.onResume()
        (bffData as? SectionVerticalList)?.analyticsPageName?.let {
            Analytics.track(AnalyticsEvents.PageView(it))
        }
    }

    fun setDelegate(delegate: VerticalListDelegate) {
        this.delegate = delegate
    }

    override fun onDestroyView() {
        // cancelChildren stops pending fetches and actions but leaves the SupervisorJob active, so
        // a recreated view can launch on the same scope.
        presenter.coroutineScope.coroutineContext.cancelChildren()
        // From here on, the delegate's currentAdapter returns null, and later pagination gets a
        // null view.
        presenter.view = null
        adapter = null

        super.onDestroyView()
    }
}
