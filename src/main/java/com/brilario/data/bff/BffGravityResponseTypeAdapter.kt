package com.brilario.data.bff

import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.m
import com.google.gson.n
import com.brilario.data.bff.model.BffGravityResponse
import java.lang.reflect.Type

class BffGravityResponseTypeAdapter : m<BffGravityResponse> {

    /**
     * BffGravityResponse.fromString decides how each JSON value maps to a gravity.
     */
    override fun a(json: n, type: Type, context: TreeTypeAdapter.a): BffGravityResponse {
        return BffGravityResponse.fromString(json.c())
    }
}
