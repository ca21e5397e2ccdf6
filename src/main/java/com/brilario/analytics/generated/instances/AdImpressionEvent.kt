/*
 * Describes an ad impression as a TrackedEvent. The constructor takes page and UI element details,
 * and each read of properties builds a map from type plus whichever fields are non-null, under
 * fixed snake_case keys.
 */
package com.brilario.analytics.generated.instances

class AdImpressionEvent(
    val pageName: String?,
    val elementName: String?,
    val elementValue: String?,
) : TrackedEvent {
    override val type: String = "ad_impression"
    override val tags: List<String> = defaultTags

    /**
     * These five are vals initialised to null with no constructor parameter, so properties leaves
     * out user_id through subspecialties.
     */
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    /**
     * This is a getter rather than a stored map, so every access builds a fresh HashMap subclass
     * and a caller's edits never reach later reads.
     */
    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    pageName?.let { put("page_name", it) }
                    elementName?.let { put("ui_element_name", it) }
                    elementValue?.let { put("ui_element_value", it) }
                    userId?.let { put("user_id", it) }
                    profession?.let { put("profession", it) }
                    professionStatus?.let { put("profession_status", it) }
                    specialties?.let { put("specialties", it) }
                    subspecialties?.let { put("subspecialties", it) }
                }
            }

    companion object {
        val defaultTags: List<String> = listOf("pinpoint", "answers", "test", "console")
    }
}
