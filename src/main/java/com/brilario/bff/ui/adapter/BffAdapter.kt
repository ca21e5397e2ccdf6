/*
 * Turns a list of BffWidget models into RecyclerView rows. Each widget's bffWidgetType string is
 * matched against WidgetType values, ignoring case, to pick a view type. onCreateViewHolder maps
 * that type to a holder built on a view binding inflated by reflection, and onBindViewHolder hands
 * the widget to that holder. Pagination anchors are not bound but reported to the pagination
 * delegate. bffList is a plain var, so assigning it does not notify the adapter; callers must send
 * the change notifications themselves.
 */
package com.brilario.bff.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.bff.databinding.CenteredTextBinding
import com.brilario.bff.databinding.ContentTileBinding
import com.brilario.bff.databinding.ErrorUnknownBinding
import com.brilario.bff.databinding.InfoLineBinding
import com.brilario.bff.databinding.InfoTextBinding
import com.brilario.bff.databinding.ItemRegularBinding
import com.brilario.bff.databinding.ItemSegmentedControlBinding
import com.brilario.bff.databinding.ItemTaggableCellBinding
import com.brilario.bff.databinding.ItemWidescreenBinding
import com.brilario.bff.databinding.ListSectionHeaderBinding
import com.brilario.bff.databinding.LoadingBinding
import com.brilario.bff.databinding.NoConnectionBinding
import com.brilario.bff.databinding.PaginationAnchorBinding
import com.brilario.bff.ui.actions.BffActionHandler
import com.brilario.bff.ui.viewholder.BaseBffViewHolder
import com.brilario.bff.ui.viewholder.CardItemViewHolder
import com.brilario.bff.ui.viewholder.ErrorBannerViewHolder
import com.brilario.bff.ui.viewholder.InfoLineListViewHolder
import com.brilario.bff.ui.viewholder.InfoViewHolder
import com.brilario.bff.ui.viewholder.LoadingViewHolder
import com.brilario.bff.ui.viewholder.NoConnectionViewHolder
import com.brilario.bff.ui.viewholder.ProcedureListViewHolder
import com.brilario.bff.ui.viewholder.ProgressBarViewHolder
import com.brilario.bff.ui.viewholder.SectionHeaderViewHolder
import com.brilario.bff.ui.viewholder.TabsViewHolder
import com.brilario.bff.ui.viewholder.TaggableCellViewHolder
import com.brilario.bff.ui.viewholder.TitleTextViewHolder
import com.brilario.bff.ui.viewholder.WidescreenViewHolder
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ContentTile
import com.brilario.domain.bff.model.InfoLine
import com.brilario.domain.bff.model.InfoText
import com.brilario.domain.bff.model.PaginationAnchor
import com.brilario.domain.bff.model.SectionHeader
import com.brilario.domain.bff.model.TaggableCell
import com.brilario.domain.bff.model.WidgetType

/**
 * Holders get assetProvider and navigationListener where they need them; actionListener and
 * fragment are passed on even when null, reaching only the section header and tabs holders.
 */
class BffAdapter(
    var bffList: List<BffWidget>,
    val assetProvider: AssetFileProvider,
    val navigationListener: NavigationListener,
    val clickListener: PaginationDelegate? = null,
    val actionListener: BffActionHandler? = null,
    val fragment: Fragment? = null
) : RecyclerView.Adapter<BaseBffViewHolder>() {

    var cachedItems: List<BffWidget>? = null

    override fun getItemCount() = bffList.size

    /**
     * A type string that differs only in case from a WidgetType value matches it; a string
     * matching none falls back to WELCOME, so it gets whatever holder onCreateViewHolder builds
     * for WELCOME's view type.
     */
    override fun getItemViewType(position: Int): Int {
        val type = bffList[position].bffWidgetType
        // firstOrNull takes the first match in declaration order, so if two entries share a value
        // ignoring case, the earlier one wins.
        val widgetType = WidgetType.values().firstOrNull { it.value.equals(type, ignoreCase = true) } ?: WidgetType.WELCOME
        return widgetType.viewType
    }

    /**
     * The first branch and the else branch both call bind, so only PaginationAnchor is handled
     * differently.
     */
    override fun onBindViewHolder(holder: BaseBffViewHolder, position: Int) {
        val bffWidget = bffList[position]
        when (bffWidget) {
            is TaggableCell, is InfoText, is InfoLine, is SectionHeader, is ContentTile -> {
                holder.bind(bffWidget)
            }
            is PaginationAnchor -> clickListener?.updatePagination(bffWidget)
            else -> holder.bind(bffWidget)
        }
    }

    /**
     * Each branch inflates its binding through toBinding, with the parent as container and attach
     * set to false, and gives the holder only the binding's root view. Matching is on ints, so two
     * WidgetType entries sharing a viewType resolve to the first branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBffViewHolder =
        when (viewType) {
            WidgetType.WIDESCREEN.viewType -> WidescreenViewHolder(
                parent.toBinding<ItemWidescreenBinding>("inflate").root,
                assetProvider,
                navigationListener
            )
            // The tabs holder receives the fragment, which may be null.
            WidgetType.SEGMENTED_CONTROL.viewType -> {
                TabsViewHolder(
                    parent.toBinding<ItemSegmentedControlBinding>("inflate").root,
                    fragment
                )
            }
            WidgetType.TAGGABLE_CELL.viewType -> TaggableCellViewHolder(
                parent.toBinding<ItemTaggableCellBinding>("inflate").root,
                assetProvider,
                navigationListener
            )
            // The method name passed to toBinding must name a static method taking
            // LayoutInflater, ViewGroup and Boolean, or getMethod throws when the row is created.
            WidgetType.INFO_LINE.viewType -> InfoLineListViewHolder(
                parent.toBinding<InfoLineBinding>("inflate").root,
                assetProvider,
                navigationListener
            )
            WidgetType.INFO_TEXT.viewType -> InfoViewHolder(
                parent.toBinding<InfoTextBinding>("inflate").root,
                assetProvider
            )
            // The section header holder receives the action handler, which may be null.
            WidgetType.LIST_SECTION_HEADER.viewType -> SectionHeaderViewHolder(
                parent.toBinding<ListSectionHeaderBinding>("inflate").root,
                navigationListener,
                actionListener
            )
            WidgetType.CENTERED_TEXT.viewType ->
                TitleTextViewHolder(
                    parent.toBinding<CenteredTextBinding>("inflate").root
                )
            WidgetType.PAGINATION_ANCHOR.viewType ->
                ProgressBarViewHolder(
                    parent.toBinding<PaginationAnchorBinding>("inflate").root
                )
            WidgetType.CONTENT_TILE.viewType ->
                CardItemViewHolder(
                    parent.toBinding<ContentTileBinding>("inflate").root,
                    assetProvider,
                    navigationListener
                )
            WidgetType.LOADING.viewType ->
                LoadingViewHolder(
                    parent.toBinding<LoadingBinding>("inflate").root
                )
            // Error and no-connection rows get the navigation listener.
            WidgetType.ERROR.viewType ->
                ErrorBannerViewHolder(
                    parent.toBinding<ErrorUnknownBinding>("inflate").root,
                    navigationListener
                )
            WidgetType.NO_CONNECTION.viewType ->
                NoConnectionViewHolder(
                    parent.toBinding<NoConnectionBinding>("inflate").root,
                    navigationListener
                )
            else -> {
                // Any view type without its own branch, including WELCOME's unless it equals one
                // above, gets a ProcedureListViewHolder built on ItemRegularBinding.
                ProcedureListViewHolder(
                    parent.toBinding<ItemRegularBinding>("inflate").root
                )
            }
        }
}

/**
 * Inflates a view binding of type [T] by calling its static inflate method,
 * looked up by [inflateMethod], with this group as parent.
 */
private inline fun <reified T> ViewGroup.toBinding(inflateMethod: String): T =
    T::class.java
        .getMethod(inflateMethod, LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        .invoke(null, LayoutInflater.from(context), this, false) as T
