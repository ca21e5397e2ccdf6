/*
 * Gson fills this record of one procedure's detail JSON, binding each property to the snake_case
 * key named in its @SerializedName. Nested objects map onto the sibling icon, card, channel and
 * product-id holders, and phases maps onto the imported Phase type. Every parameter has a default,
 * so Kotlin emits a no-argument constructor that Gson can use. As a result, keys missing from the
 * payload leave lists and strings null, numbers 0 and flags false.
 */
package com.brilario.data.library.model.gson.proceduredetail

import com.google.gson.annotations.SerializedName
import com.brilario.data.library.model.gson.proceduredetail.phases.Phase as ApiPhase

data class ProcedureDetailDto(
    @SerializedName("uuid")
    val uuid: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("phases")
    val phases : List<ApiPhase>? = null,

    @SerializedName("icon")
    val icon: ProcedureDetailSourceDto? = null,

    @SerializedName("card")
    val card: ProcedureDetailVideoDto? = null,

    @SerializedName("specialties")
    val specialties: List<String>? = null,

    @SerializedName("channel")
    val channel: ProcedureDetailAuthDto? = null,

    @SerializedName("overview")
    val overview: List<Int>? = null,

    @SerializedName("devices")
    val devices: List<Int>? = null,

    @SerializedName("deep_link")
    val deepLink: String? = null,

    @SerializedName("view_count")
    val viewCount: Int = 0,

    @SerializedName("duration")
    val duration: Int = 0,

    @SerializedName("product_ids")
    val productIds: ProcedureDetailTypeDto? = null,

    @SerializedName("is_purchasable")
    val isPurchasable: Boolean = false,

    @SerializedName("product_info_url")
    val productInfoUrl: String? = null,

    @SerializedName("key_instruments_seen")
    val keyInstrumentsSeen: Boolean = false,

    @SerializedName("overview_seen")
    val overviewSeen: Boolean = false,

    @SerializedName("cpd_credits")
    val cpdCredits: Int = 0
) {
    /**
     * The output is labelled ApiProcedureDetail and prints phases as apiPhases and productIds as
     * productId, so log text does not match the property names.
     */
    override fun toString(): String =
        "ApiProcedureDetail(uuid=$uuid, name=$name, apiPhases=$phases, icon=$icon, card=$card, " +
            "specialties=$specialties, channel=$channel, overview=$overview, devices=$devices, " +
            "deepLink=$deepLink, viewCount=$viewCount, duration=$duration, productId=$productIds, " +
            "isPurchasable=$isPurchasable, productInfoUrl=$productInfoUrl, " +
            "keyInstrumentsSeen=$keyInstrumentsSeen, overviewSeen=$overviewSeen, cpdCredits=$cpdCredits)"
}
