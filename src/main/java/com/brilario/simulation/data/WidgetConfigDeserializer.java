/*
 * Gson deserializer that picks a concrete widget response class from the JSON object's "type"
 * string and parses the element into it. fromKey maps the string to a WidgetType by exact,
 * case-sensitive match. Unknown types yield null, which the caller receives instead of a widget.
 * Each parsed response is then flagged with the test mode given at construction. Parsing goes
 * through a separate static Gson rather than the context, so adapters registered on the outer Gson
 * do not apply inside widgets.
 */
package com.brilario.simulation.data;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.brilario.data.simulation.model.gson.widgets.AutoCompleteResponse;
import com.brilario.data.simulation.model.gson.widgets.DraggerABResponse;
import com.brilario.data.simulation.model.gson.widgets.DraggerDirectionalResponse;
import com.brilario.data.simulation.model.gson.widgets.FlipBookResponse;
import com.brilario.data.simulation.model.gson.widgets.GalleryResponse;
import com.brilario.data.simulation.model.gson.widgets.LabelResponse;
import com.brilario.data.simulation.model.gson.widgets.MainTextResponse;
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse;
import com.brilario.data.simulation.model.gson.widgets.PiPResponse;
import com.brilario.data.simulation.model.gson.widgets.TapWidgetResponse;
import com.brilario.data.simulation.model.gson.widgets.WidgetResponse;

import java.lang.reflect.Type;

public class WidgetConfigDeserializer implements JsonDeserializer {
	/**
	 * Copied onto every widget this deserializer produces.
	 */
	private final boolean isTestMode;
	/**
	 * One instance is shared by all deserializers, and Gson is thread-safe, so concurrent calls
	 * can use it.
	 */
	private static Gson gson = new Gson();

	public WidgetConfigDeserializer(boolean isTestMode) {
		this.isTestMode = isTestMode;
	}

	@Override
	public final Object deserialize(JsonElement itemElem, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// getAsJsonObject throws if the element is not a JSON object. A missing "type" makes
		// item.get return null, and the getAsString call then throws a NullPointerException.
		JsonObject item = itemElem.getAsJsonObject();

		Class responseClass = null;

		// For {"type":"mcq"} this gives MCQ and then McqWidgetResponse; "MCQ" or "Mcq" gives null
		// because the match is case-sensitive.
		WidgetType widgetType = WidgetType.fromKey(item.get("type").getAsString());

		if (widgetType != null) {
			switch (widgetType) {
				case MAIN_TEXT:
					responseClass = MainTextResponse.class;
					break;
				case LABEL:
					responseClass = LabelResponse.class;
					break;
				case MCQ:
					responseClass = McqWidgetResponse.class;
					break;
				case DRAGGER_AB:
					responseClass = DraggerABResponse.class;
					break;
				case DRAGGER_DIRECTIONAL:
					responseClass = DraggerDirectionalResponse.class;
					break;
				case TAP:
					responseClass = TapWidgetResponse.class;
					break;
				case FLIP_BOOK:
					responseClass = FlipBookResponse.class;
					break;
				case GALLERY:
					responseClass = GalleryResponse.class;
					break;
				case AUTO_COMPLETE:
					responseClass = AutoCompleteResponse.class;
					break;
				case PIP:
					responseClass = PiPResponse.class;
					break;
				default:
					new StringBuilder("unhandled widget type ").append(widgetType);
			}
		}

		// Unknown widget types are not deserialized
		if (responseClass == null) {
			return null;
		}

		// The whole original element, including its "type" field, is parsed into the chosen class.
		WidgetResponse parsedGson = (WidgetResponse) gson.fromJson(itemElem, responseClass);
		parsedGson.setTestMode(isTestMode);
		return parsedGson;
	}

	/**
	 * Each constant carries the exact string expected in the JSON "type" field.
	 */
	private enum WidgetType {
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

		private final String key;

		WidgetType(String key) {
			this.key = key;
		}

		/**
		 * Scans every constant in turn, so a key that matches none, such as null, returns null.
		 */
		static WidgetType fromKey(String key) {
			for (WidgetType item : values()) {
				if (item.key.equals(key))
					return item;
			}
			return null;
		}
	}

	private static final String TAG = "WidgetConfigDeserializer";
}
