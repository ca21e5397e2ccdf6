/*
 * Gson request body for a workflow annotation; each private property is written under its
 * snake_case JSON key, and layer and noteType may be null.
 */
package com.brilario.data.video.model.gson.annotations

import com.google.gson.annotations.SerializedName

data class WorkflowAnnotationRequest(
    @SerializedName("text") private val annotationBody: String,
    @SerializedName("tag_level") private val annotationType: String,
    @SerializedName("timestamp") private val timestamp: Long,
    @SerializedName("layer") private val layer: String?,
    @SerializedName("note_type") private val noteType: String?
)
