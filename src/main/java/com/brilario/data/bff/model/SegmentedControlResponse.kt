/*
 * Describes a segmented control section holding nested items plus an optional selected segment id
 * read from the selected_segment_id key.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName

/**
 * The widget type defaults to the segmented-control value.
 */
data class SegmentedControlResponse(
    @SerializedName("widget_type")
    override val bffWidgetType: String = BffTypesResponse.SEGMENTED_CONTROL.value,
    override val id: String? = "",
    override val title: String? = null,
    override val image: String? = null,
    override val url: String? = null,
    override var items: List<BffDataResponse>? = emptyList(),
    @SerializedName("selected_segment_id")
    val selectedSegmentId: String? = null,
) : BffSectionResponse
