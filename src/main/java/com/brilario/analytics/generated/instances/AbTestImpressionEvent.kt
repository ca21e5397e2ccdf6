/*
 * Describes an A/B test impression. Its properties map is rebuilt on each read, always holds
 * "type", and adds each remaining field only when it is non-null.
 */
package com.brilario.analytics.generated.instances

class AbTestImpressionEvent(
    val userId: String?,
    val elementValue: String?,
) : TrackedEvent {
    override val tags = DEFAULT_DESTINATIONS
    /**
     * Fixed at null, so "page_name" is never added, while the fixed element name always adds
     * "ui_element_name".
     */
    val pageName: String? = null
    val elementName: String? = "skip_button_on_name"

    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                if (pageName != null) {
                    put("page_name", pageName)
                }
                if (userId != null) {
                    put("user_id", userId)
                }
                if (elementName != null) {
                    put("ui_element_name", elementName)
                }
                if (elementValue != null) {
                    put("ui_element_value", elementValue)
                }
            }
        }

    companion object {
        /**
         * No TrackerType matches "answers", so AnalyticsManager finds no tracker for that tag and
         * skips it.
         */
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "answers", "test", "console")
    }

    override val type: String get() = "ab_test_impression"
}
