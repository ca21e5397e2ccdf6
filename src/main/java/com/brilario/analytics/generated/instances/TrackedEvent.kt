/*
 * Contract that each event implements: a type name, its property map and a tag list.
 */
package com.brilario.analytics.generated.instances

interface TrackedEvent {
    val type: String
    val properties: Map<String, Any>
    val tags: List<String>
}
