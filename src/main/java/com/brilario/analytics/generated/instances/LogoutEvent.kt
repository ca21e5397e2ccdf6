/*
 * Models a logout as a sealed event whose subclasses fix the method string and decide whether a
 * reason is supplied. The base declares userId, method and reason abstract and builds properties
 * from them on each read, so every subclass shares one map layout.
 */
package com.brilario.analytics.generated.instances

sealed class LogoutEvent : TrackedEvent {
    abstract val userId: String?
    abstract val method: String?
    abstract val reason: String?
    override val type: String = "logout"
    override val tags: List<String> = defaultTags

    /**
     * The map is built in a getter rather than in the base constructor. Subclass overrides are
     * only set after the base initialises, so they already hold their values by the time this
     * runs.
     */
    override val properties: Map<String, Any>
        get() =
            object : HashMap<String, Any>() {
                init {
                    put("type", type)
                    userId?.let { put("user_id", it) }
                    method?.let { put("method", it) }
                    reason?.let { put("reason", it) }
                }
            }

    /**
     * Subclasses come in pairs per method. The WithoutReason form fixes reason to null, while the
     * other takes it from the caller: AuthCodeLogout("expired") gives type logout, method
     * auth_code and reason expired.
     */
    class AuthCodeLogoutWithoutReason : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "auth_code"
        override val reason: String? = null
    }

    class AuthCodeLogout(override val reason: String?) : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "auth_code"
    }

    class DoximityLogoutWithoutReason : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "doximity"
        override val reason: String? = null
    }

    class DoximityLogout(override val reason: String?) : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "doximity"
    }

    class GoogleLogoutWithoutReason : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "google"
        override val reason: String? = null
    }

    class GoogleLogout(override val reason: String?) : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "google"
    }

    class InAppLoginLogoutWithoutReason : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "in_app_login"
        override val reason: String? = null
    }

    class InAppLoginLogout(override val reason: String?) : LogoutEvent() {
        override val userId: String? = null
        override val method: String = "in_app_login"
    }

    companion object {
        val defaultTags: List<String> = listOf("pinpoint", "test", "console")
    }
}
