/*
 * Describes the account-creation analytics event, with one nested subclass per sign-up method:
 * google, doximity and in-app. Each subclass fixes eventType and method, takes success from its
 * constructor and leaves the other fields null. The base class reads those abstract fields to
 * build a fresh property map on each read, reports eventType as type, and returns a shared list of
 * four destinations as tags.
 */
package com.brilario.analytics.generated.instances

abstract class CreateAccountEvent : TrackedEvent {
    companion object {
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "answers", "test", "console")
    }

    class GoogleCreateAccountEvent(
        override val success: Boolean?
    ) : CreateAccountEvent() {
        override val eventType: String = "create_account"
        override val method: String? = "google"
        override val version: String? = null
        override val buckets: String? = null
        override val userId: String? = null
        override val appName: String? = null
    }

    class DoximityCreateAccountEvent(
        override val success: Boolean?
    ) : CreateAccountEvent() {
        override val eventType: String = "create_account"
        override val method: String? = "doximity"
        override val version: String? = null
        override val buckets: String? = null
        override val userId: String? = null
        override val appName: String? = null
    }

    class InAppCreateAccountEvent(
        override val success: Boolean?
    ) : CreateAccountEvent() {
        override val eventType: String = "create_account"
        override val method: String? = "in_app_create_account"
        override val version: String? = null
        override val buckets: String? = null
        override val userId: String? = null
        override val appName: String? = null
    }

    abstract val eventType: String
    /**
     * Abstract so each subclass fixes the method it reports, while success comes from each
     * constructor.
     */
    abstract val method: String?
    abstract val success: Boolean?
    abstract val version: String?
    abstract val buckets: String?
    abstract val userId: String?
    abstract val appName: String?

    override val properties: Map<String, Any>
        get() = HashMap<String, Any>().apply {

            put("type", this@CreateAccountEvent.eventType)
            // Null values are skipped because the map holds Any, not Any?. For example,
            // GoogleCreateAccountEvent(true) yields type=create_account, method=google,
            // success=true, while GoogleCreateAccountEvent(null) leaves success out.
            method?.let { v -> put("method", v) }
            success?.let { v -> put("success", v) }
            version?.let { v -> put("version", v) }
            buckets?.let { v -> put("buckets", v) }
            userId?.let { v -> put("user_id", v) }
            appName?.let { v -> put("app_name", v) }
        }

    override val tags: List<String>
        get() = DEFAULT_DESTINATIONS

    override val type: String
        get() = eventType
}
