/*
 * Turns a JSON widget object into the concrete BaseWidget subclass named by its "type" string. The
 * WidgetType enum maps the string to a key, the when maps the key to a response class, and a
 * separate Gson instance parses the same tree into that class. Every widget built by one
 * deserializer gets the same enabled value from its isEditable flag. Unknown types are logged and
 * give null instead of throwing.
 */
package com.brilario.data.simulation

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.internal.bind.JsonTreeReader
import com.brilario.data.simulation.model.gson.widgets.BaseWidget
import com.brilario.data.simulation.model.gson.widgets.DraggerABResponse
import com.brilario.data.simulation.model.gson.widgets.DraggerRotateResponse
import com.brilario.data.simulation.model.gson.widgets.FlipBookResponse
import com.brilario.data.simulation.model.gson.widgets.GalleryResponse
import com.brilario.data.simulation.model.gson.widgets.LabelResponse
import com.brilario.data.simulation.model.gson.widgets.MainTextResponse
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse
import com.brilario.data.simulation.model.gson.widgets.PiPResponse
import com.brilario.data.simulation.model.gson.widgets.TapWidgetResponse
import com.brilario.data.simulation.model.gson.widgets.AutoCompleteResponse
import java.lang.reflect.Type

/**
 * isEditable is fixed per instance, so editable and read-only parsing need separate deserializer
 * instances.
 */
class WidgetConfigDeserializer(private val isEditable: Boolean) : JsonDeserializer<BaseWidget> {

    /**
     * A fresh Gson with no adapters registered, so fields inside each widget class are parsed with
     * Gson's default reflective rules only.
     */
    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): BaseWidget? {

        // Input that is not a JSON object, or an object with no "type" member, throws here and
        // never reaches the null-returning unknown-type path.
        val typeName = json.asJsonObject["type"].asString

        // The when is exhaustive over WidgetType, so every recognised key maps to a class. For
        // example, "mcq" resolves to MCQ and then McqWidgetResponse.
        val widgetClass =
            WidgetType
                .fromKey(typeName)
                ?.let { type ->

                    when (type) {
                        WidgetType.MAIN_TEXT ->
                            MainTextResponse::class.java
                        WidgetType.AUTO_COMPLETE ->
                            AutoCompleteResponse::class.java
                        WidgetType.DRAGGER_AB ->
                            DraggerABResponse::class.java
                        WidgetType.LABEL ->
                            LabelResponse::class.java
                        WidgetType.MCQ ->
                            McqWidgetResponse::class.java
                        WidgetType.GALLERY ->
                            GalleryResponse::class.java
                        WidgetType.FLIP_BOOK ->
                            FlipBookResponse::class.java
                        WidgetType.PIP ->
                            PiPResponse::class.java
                        WidgetType.DRAGGER_DIRECTIONAL ->
                            DraggerRotateResponse::class.java
                        WidgetType.TAP ->
                            TapWidgetResponse::class.java
                    }
                }
                ?: run {
                    // Reached for any key absent from WidgetType. Matching is exact and
                    // case-sensitive, so "Text" is treated as unknown.
                    timber.log.Timber.w("unknown widget type %s", typeName)
                    null
                }

        // The JSON tree is read directly rather than re-serialised to a string. enabled is set
        // after parsing, overriding any value in the JSON. A null parse result skips that step and
        // is returned as null.
        val widget =
            widgetClass
                ?.let { widgetClass ->

                    gson
                        .fromJson<BaseWidget>(JsonTreeReader(json), widgetClass)
                        ?.also { it.enabled = isEditable }
                }

        return widget

    }

    /**
     * Each key must equal the "type" value the JSON carries. A type added here also needs a branch
     * in the when above.
     */
    private enum class WidgetType(val key: String) {
        MAIN_TEXT("text"),
        AUTO_COMPLETE("auto_complete"),
        LABEL("label"),
        MCQ("mcq"),
        GALLERY("gallery"),
        DRAGGER_AB("dragger_ab"),
        FLIP_BOOK("flip_book"),
        PIP("pip"),
        DRAGGER_DIRECTIONAL("dragger_directional"),
        TAP("tap");

        companion object {
            /**
             * Scans all ten entries in declaration order and returns the first exact match, or
             * null when none matches.
             */
            fun fromKey(key: String): WidgetType? =
                values().firstOrNull { type -> type.key == key }
        }
    }
}
