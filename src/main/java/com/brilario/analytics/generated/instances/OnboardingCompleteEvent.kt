/*
 * Marks completion of onboarding. Only professionStatus comes from the constructor, and each read
 * of properties copies type plus every non-null field into a new map.
 */
package com.brilario.analytics.generated.instances

class OnboardingCompleteEvent(
    val professionStatus: String?,
) : TrackedEvent {
    override val type: String = "onboarding_complete"
    override val tags: List<String> = defaultTags

    /**
     * All six are vals set to null, so a built map holds at most type and profession_status.
     */
    val userId: String? = null
    val profession: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null
    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    userId?.let { put("user_id", it) }
                    profession?.let { put("profession", it) }
                    professionStatus?.let { put("profession_status", it) }
                    specialties?.let { put("specialties", it) }
                    subspecialties?.let { put("subspecialties", it) }
                    version?.let { put("version", it) }
                    buckets?.let { put("buckets", it) }
                }
            }

    companion object {
        val defaultTags: List<String> = listOf("pinpoint", "branch", "test", "console")
    }
}
