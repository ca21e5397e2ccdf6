/*
 * Gson deserializer that picks a concrete BffDataResponse class from each JSON object's
 * widget_type string. The string is looked up in a fixed map from BffTypesResponse values to
 * response classes, unknown values fall back to UnknownResponse, and the chosen class is then
 * parsed from the same tree through the Gson context. It takes effect only once registered with
 * Gson for BffDataResponse, after which every field or list element of that type is resolved per
 * object.
 */
package com.brilario.data.bff

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.brilario.data.bff.model.BffDataResponse
import com.brilario.data.bff.model.BffErrorResponse
import com.brilario.data.bff.model.BffNoConnectionResponse
import com.brilario.data.bff.model.BffTypesResponse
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
import java.lang.reflect.Type

class BffDataResponseTypeAdapter : JsonDeserializer<BffDataResponse> {

    /**
     * Keys are the value strings of BffTypesResponse entries; hashMapOf keeps the last pair for a
     * repeated key, so two entries sharing a value would resolve to the later class. Any entry
     * left out of this map parses as UnknownResponse.
     */
    private val typeMap = hashMapOf<String, Class<*>>(
        BffTypesResponse.WIDESCREEN.value to WidescreenResponse::class.java,
        BffTypesResponse.INFO_TEXT.value to InfoTextResponse::class.java,
        BffTypesResponse.TAG.value to TagResponse::class.java,
        BffTypesResponse.BUTTON.value to ButtonResponse::class.java,
        BffTypesResponse.IMAGE_BUTTON.value to ImageButtonResponse::class.java,
        BffTypesResponse.CENTERED_TEXT.value to CenteredTextResponse::class.java,
        BffTypesResponse.PAGINATION_ANCHOR.value to PaginationAnchorResponse::class.java,
        BffTypesResponse.LOADING.value to LoadingResponse::class.java,
        BffTypesResponse.NO_CONNECTION.value to BffNoConnectionResponse::class.java,
        BffTypesResponse.ERROR.value to BffErrorResponse::class.java,

        BffTypesResponse.SECTION_BUTTON.value to SectionButtonResponse::class.java,
        BffTypesResponse.LIST_SECTION_HEADER.value to SectionHeaderResponse::class.java,
        BffTypesResponse.VERTICAL_LIST.value to SectionVerticalListResponse::class.java,
        BffTypesResponse.COLLAPSING_TOOLBAR.value to SectionCollapsingToolbarResponse::class.java,

        BffTypesResponse.SEGMENTED_CONTROL.value to SegmentedControlResponse::class.java,
        BffTypesResponse.SEGMENT.value to SegmentResponse::class.java,
        BffTypesResponse.TAGGABLE_CELL.value to TaggableCellResponse::class.java,
        BffTypesResponse.INFO_LINE.value to InfoLineResponse::class.java,
        BffTypesResponse.TAG_LIST.value to TagListResponse::class.java,

        BffTypesResponse.SEARCH_HEADER.value to SearchHeaderResponse::class.java,
        BffTypesResponse.PLAIN_TOOLBAR.value to PlainToolbarResponse::class.java,

        BffTypesResponse.CONTENT_TILE.value to ContentTileResponse::class.java

    )

    /**
     * The requested type is ignored; the result class comes only from widget_type.
     */
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): BffDataResponse {

        // A non-object element makes asJsonObject throw IllegalStateException, a missing
        // widget_type makes get return null so asString throws NullPointerException, and a JSON
        // null there also throws from asString.
        val widget = json.asJsonObject.get("widget_type").asString
        // An unmatched widget_type is not an error: the object is parsed as UnknownResponse
        // instead.
        val clazz = typeMap[widget] ?: UnknownResponse::class.java

        // Deserialize the same tree again as the class registered for the widget type, through
        // the same Gson. The concrete class chosen above is the target, so the nested parse
        // targets that subclass rather than the BffDataResponse type this adapter handles.
        return context.deserialize<BffDataResponse>(json, clazz as Type)
    }
}
