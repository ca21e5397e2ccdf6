/*
 * Records a share under the generic event type "os_event" with a fixed action of "share".
 * OsShareEvent(null).properties gives just type and action, and a non-null target adds a third
 * key.
 */
package com.brilario.analytics.generated.instances

class OsShareEvent(
    val target: String?,
) : TrackedEvent {
    override val type: String = "os_event"
    override val tags: List<String> = defaultTags

    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    put("action", "share")
                    target?.let { put("target", it) }
                }
            }

    companion object {
        val defaultTags: List<String> = listOf("pinpoint", "test", "console")
    }
}
