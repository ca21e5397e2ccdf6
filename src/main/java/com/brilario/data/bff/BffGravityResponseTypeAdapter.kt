/*
 * Gson deserializer that reads a JSON primitive's text with asString and maps it through
 * BffGravityResponse.fromString; a JSON object makes asString throw.
 */
package com.brilario.data.bff

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.brilario.data.bff.model.BffGravityResponse
import java.lang.reflect.Type

class BffGravityResponseTypeAdapter : JsonDeserializer<BffGravityResponse> {

    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): BffGravityResponse {
        return BffGravityResponse.fromString(json.asString)
    }
}
