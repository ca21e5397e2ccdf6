/*
 * Turns the data-layer response objects returned by the BFF into the domain widget model.
 * mapResponse is the entry point: it picks a branch from the runtime type of the response, copies
 * the shared fields, and calls itself on each child in items, so one call converts a whole screen
 * tree. Nested parts that are not widgets go to three helpers: mapAnalytics for tracking data,
 * mapImageButton for image buttons and their count badges, and mapSectionButton for section
 * buttons and their click actions. These helpers are public and can also be called on their own.
 * The object holds no fields, so each result depends only on its input and the calls need no set
 * order.
 */
package com.brilario.data.bff.mapper

import com.brilario.data.bff.model.BffAnalyticsResponse
import com.brilario.data.bff.model.BffDataResponse
import com.brilario.data.bff.model.BffErrorResponse
import com.brilario.data.bff.model.BffNoConnectionResponse
import com.brilario.data.bff.model.ButtonResponse
import com.brilario.data.bff.model.CenteredTextResponse
import com.brilario.data.bff.model.ContentTileResponse
import com.brilario.data.bff.model.ImageButtonResponse
import com.brilario.data.bff.model.InfoLineResponse
import com.brilario.data.bff.model.InfoTextResponse
import com.brilario.data.bff.model.LoadingResponse
import com.brilario.data.bff.model.PaginationAnchorResponse
import com.brilario.data.bff.model.PlainToolbarResponse
import com.brilario.data.bff.model.SearchHeaderResponse
import com.brilario.data.bff.model.SectionButtonResponse
import com.brilario.data.bff.model.SectionCollapsingToolbarResponse
import com.brilario.data.bff.model.SectionHeaderResponse
import com.brilario.data.bff.model.SectionVerticalListResponse
import com.brilario.data.bff.model.SegmentResponse
import com.brilario.data.bff.model.SegmentedControlResponse
import com.brilario.data.bff.model.TagListResponse
import com.brilario.data.bff.model.TagResponse
import com.brilario.data.bff.model.TaggableCellResponse
import com.brilario.data.bff.model.UnknownResponse
import com.brilario.data.bff.model.WidescreenResponse
import com.brilario.domain.bff.model.BffAnalytics
import com.brilario.domain.bff.model.BffError
import com.brilario.domain.bff.model.BffImage
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.Button
import com.brilario.domain.bff.model.CenteredText
import com.brilario.domain.bff.model.ContentTile
import com.brilario.domain.bff.model.CountBadge
import com.brilario.domain.bff.model.ImageButton
import com.brilario.domain.bff.model.InfoLine
import com.brilario.domain.bff.model.InfoText
import com.brilario.domain.bff.model.Loading
import com.brilario.domain.bff.model.PaginationAnchor
import com.brilario.domain.bff.model.PlainToolbar
import com.brilario.domain.bff.model.SearchHeader
import com.brilario.domain.bff.model.SectionAction
import com.brilario.domain.bff.model.SectionButton
import com.brilario.domain.bff.model.SectionCollapsingToolbar
import com.brilario.domain.bff.model.SectionHeader
import com.brilario.domain.bff.model.SectionRequest
import com.brilario.domain.bff.model.SectionVerticalList
import com.brilario.domain.bff.model.Segment
import com.brilario.domain.bff.model.SegmentedControl
import com.brilario.domain.bff.model.Tag
import com.brilario.domain.bff.model.TagList
import com.brilario.domain.bff.model.TaggableCell
import com.brilario.domain.bff.model.UnknownWidget
import com.brilario.domain.bff.model.VerticalAlignment
import com.brilario.domain.bff.model.Widescreen

/**
 * Maps the BFF-returned DTOs to the domain [BffWidget] tree.
 */
object BffResponseMapper {

    /**
     * Converts one DTO and, through the items of container types, its whole subtree by recursion,
     * so nesting depth equals call depth. Branches are tested top to bottom and the first matching
     * type wins; a response type that extends another listed type must come before it. Any subtype
     * without its own branch falls to the else branch and becomes an UnknownWidget that keeps only
     * id, title, image and url, with no compile error. A null items list stays null and is not
     * turned into an empty list. For example, a SectionHeaderResponse whose items are a
     * ButtonResponse and an unmatched type maps to a SectionHeader with items [Button,
     * UnknownWidget]. A null image string gives a null image, not a BffImage with an empty url.
     */
    fun mapResponse(response: BffDataResponse): BffWidget = when (response) {
        is WidescreenResponse -> Widescreen(
            id = response.id,
            title = response.title,
            subtitle = response.subtitle,
            iconImage = response.iconImage,
            iconText = response.iconText,
            additionalText = response.additionalText,
            image = response.image?.let { BffImage(url = it) },
            overImageText = response.overImageText,
            url = response.url,
            analytics = response.analytics?.let { mapAnalytics(it) },
        )

        is UnknownResponse -> UnknownWidget(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
        )

        is LoadingResponse -> Loading(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
        )

        is BffErrorResponse -> BffError(
            id = response.id,
            title = response.title,
            subtitle = response.subtitle,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            additionalText = response.additionalText,
            analytics = response.analytics?.let { mapAnalytics(it) },
        )

        is BffNoConnectionResponse -> BffNoConnection(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
        )

        is InfoTextResponse -> InfoText(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            truncated = response.truncated,
        )

        is TagResponse -> Tag(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            color = response.color,
            foregroundColor = response.foregroundColor,
            darkColor = response.darkColor,
            darkForegroundColor = response.darkForegroundColor,
            analytics = response.analytics?.let { mapAnalytics(it) },
        )

        is ButtonResponse -> Button(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            analytics = response.analytics?.let { mapAnalytics(it) },
        )

        is ImageButtonResponse -> mapImageButton(response)

        is CenteredTextResponse -> CenteredText(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
        )

        is PaginationAnchorResponse -> PaginationAnchor(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
        )

        is SectionButtonResponse -> mapSectionButton(response)

        is SectionHeaderResponse -> SectionHeader(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            button = response.button?.let { mapSectionButton(it) },
            items = response.items?.map { mapResponse(it) },
        )

        is SectionVerticalListResponse -> SectionVerticalList(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            // A missing gravity falls back to TOP's value before the lookup
            gravity = (response.gravity?.value ?: VerticalAlignment.TOP.value).let { type ->
                VerticalAlignment.values()
                    .firstOrNull { it.value.equals(type, ignoreCase = true) }
            } ?: VerticalAlignment.TOP,
            pullToRefresh = response.pullToRefresh,
            showBackButton = response.showBackButton,
            items = response.items?.map { mapResponse(it) },
            analyticsPageName = response.analyticsPageName,
        )

        is SectionCollapsingToolbarResponse -> SectionCollapsingToolbar(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            items = response.items?.map { mapResponse(it) },
            toolbarText = response.toolbarText,
            toolbarIcon = response.toolbarIcon,
            additionalText = response.additionalText,
            additionalIcon = response.additionalIcon,
            analyticsPageName = response.analyticsPageName,
        )

        is SegmentedControlResponse -> SegmentedControl(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            items = response.items?.map { mapResponse(it) },
            selectedSegmentId = response.selectedSegmentId,
        )

        is SegmentResponse -> Segment(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            analytics = response.analytics?.let { mapAnalytics(it) },
            items = response.items?.map { mapResponse(it) },
        )

        is TaggableCellResponse -> TaggableCell(
            id = response.id,
            title = response.title,
            subtitle = response.subtitle,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            items = response.items?.map { mapResponse(it) },
            analytics = response.analytics?.let { mapAnalytics(it) },
        )

        is InfoLineResponse -> InfoLine(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            items = response.items?.map { mapResponse(it) },
        )

        is TagListResponse -> TagList(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            items = response.items?.map { mapResponse(it) },
        )

        is SearchHeaderResponse -> SearchHeader(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            items = response.items?.map { mapResponse(it) },
            button = response.button?.let { mapImageButton(it) },
            searchHint = response.searchHint,
            queryKey = response.queryKey,
            additionalText = response.additionalText,
            analytics = response.analytics?.let { mapAnalytics(it) },
            analyticsPageName = response.analyticsPageName,
        )

        is PlainToolbarResponse -> PlainToolbar(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            refreshOnPageLoad = response.refreshOnPageLoad,
            items = response.items?.map { mapResponse(it) },
            analytics = response.analytics?.let { mapAnalytics(it) },
            analyticsPageName = response.analyticsPageName,
        )

        is ContentTileResponse -> ContentTile(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            highlighted = response.highlighted,
            items = response.items?.map { mapResponse(it) },
            analytics = response.analytics?.let { mapAnalytics(it) },
        )

        else -> UnknownWidget(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
        )
    }

    /**
     * Copies the three tracking values one to one, with no defaults, trimming or checks. Whatever
     * the response holds reaches the domain object unchanged, including nulls if the response
     * fields allow them. Callers never pass null here: every caller in this object, including the
     * widget branches and the two button helpers, first guards with analytics?.let. A widget
     * without analytics therefore gets a null analytics field rather than a BffAnalytics with
     * empty values.
     */
    fun mapAnalytics(response: BffAnalyticsResponse): BffAnalytics {
        // Each call builds a new BffAnalytics, and nothing is cached or shared. Two widgets whose
        // responses carry equal tracking values still end up holding separate objects.
        return BffAnalytics(
            pageName = response.pageName,
            uiElementName = response.uiElementName,
            uiElementValue = response.uiElementValue,
        )
    }

    /**
     * Shared by the ImageButtonResponse branch and the button of SearchHeaderResponse (stored as
     * imagebutton), so both yield the same ImageButton shape.
     */
    fun mapImageButton(response: ImageButtonResponse): ImageButton {
        // The image string and the optional count badge are each handled with their own null
        // check. For example, a response with image null, a countBadge present and analytics null
        // yields an ImageButton with image null, a filled CountBadge and analytics null. id, title
        // and url are copied as they are. This helper never calls mapResponse, so an image button
        // does not recurse into child widgets.
        return ImageButton(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            countBadge = response.countBadge?.let {
                // The badge's five values (url, method, payload, responseFieldKey and hideOnValue)
                // are copied verbatim. This mapper sends no request and does not interpret or
                // check any of them, so handling of these values happens wherever the badge is
                // used. A response without a countBadge gives countBadge null, not a CountBadge
                // with empty fields.
                CountBadge(
                    url = it.url,
                    method = it.method,
                    payload = it.payload,
                    responseFieldKey = it.responseFieldKey,
                    hideOnValue = it.hideOnValue,
                )
            },
            analytics = response.analytics?.let { mapAnalytics(it) },
        )
    }

    /**
     * Used both by the SectionButtonResponse branch of mapResponse and for the optional button of
     * a SectionHeaderResponse. This way, a standalone section button and a header's button come
     * out with the same SectionButton shape. Like mapImageButton, it does not call mapResponse, so
     * it never recurses into child widgets.
     */
    fun mapSectionButton(response: SectionButtonResponse): SectionButton {
        // Aside from the action, the fields follow the same pattern as the widget branches. The
        // image string is wrapped in a BffImage only when present, and analytics go through
        // mapAnalytics only when present.
        return SectionButton(
            id = response.id,
            title = response.title,
            image = response.image?.let { BffImage(url = it) },
            url = response.url,
            analytics = response.analytics?.let { mapAnalytics(it) },
            action = response.action?.let {
                // The action has two optional levels, and each is checked on its own. If action is
                // null, the result's action is null. If action is present but onClickRequest is
                // null, the result is a SectionAction that keeps onClickAction and has a null
                // request. Only when both are present is a SectionRequest built, copying url,
                // method, payload, successAction and failureAction verbatim. The inner lambda
                // names its parameter req, so the outer it, used for onClickAction, is not
                // shadowed.
                SectionAction(
                    onClickAction = it.onClickAction,
                    onClickRequest = it.onClickRequest?.let { req ->
                        SectionRequest(
                            url = req.url,
                            method = req.method,
                            payload = req.payload,
                            successAction = req.successAction,
                            failureAction = req.failureAction,
                        )
                    },
                )
            },
        )
    }
}
