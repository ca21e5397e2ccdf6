/*
 * Defines the login tracked event, whose properties map is rebuilt on each read. It asks abstract
 * getters for every field and adds only the non-null ones under fixed keys, after an
 * always-present "type" of "login". Three nested subclasses implement the getters, one per sign-in
 * method; each fixes its method text, takes success from the caller and keeps the other fields in
 * private vals. Every instance goes to the same four destination tags.
 */
package com.brilario.analytics.generated.instances

abstract class LoginEvent : TrackedEvent {
    override val tags = DEFAULT_DESTINATIONS
    val eventType = "login"

    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                // Each getter runs twice, once for the test and once for the value. The !! holds
                // because the subclasses here return stored vals that cannot change between the
                // two calls.
                if (getMethod() != null) {
                    put("method", getMethod()!!)
                }
                if (getSuccess() != null) {
                    put("success", getSuccess()!!)
                }
                if (getUserId() != null) {
                    put("user_id", getUserId()!!)
                }
                if (getTrackerId() != null) {
                    // The tracker id is stored under "analytics_tracker_id", not under a key
                    // matching the getter's name.
                    put("analytics_tracker_id", getTrackerId()!!)
                }
                if (getProfession() != null) {
                    put("profession", getProfession()!!)
                }
                if (getProfessionStatus() != null) {
                    put("profession_status", getProfessionStatus()!!)
                }
                if (getSpecialties() != null) {
                    put("specialties", getSpecialties()!!)
                }
                if (getSubspecialties() != null) {
                    put("subspecialties", getSubspecialties()!!)
                }
                if (getBuckets() != null) {
                    put("buckets", getBuckets()!!)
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

    override val type: String get() = eventType

    /**
     * Subclasses return null for any field to leave its key out of the properties map.
     */
    abstract fun getMethod(): String?
    abstract fun getSuccess(): Boolean?
    abstract fun getUserId(): String?
    abstract fun getTrackerId(): String?
    abstract fun getProfession(): String?
    abstract fun getProfessionStatus(): String?
    abstract fun getSpecialties(): Array<String>?
    abstract fun getSubspecialties(): Array<String>?
    abstract fun getBuckets(): String?

    class LoginAuthCodeEvent(
        private val success: Boolean?,
        private val trackerId: String?,
    ) : LoginEvent() {
        // Only this variant takes a tracker id from its caller. The Doximity and Google variants
        // fix it to null, so their maps never hold "analytics_tracker_id".
        private val method: String? = "auth_code"
        // This field is fixed at null in every variant, as are the profession, specialty and
        // bucket fields, so none of these keys ever appears.
        private val userId: String? = null
        private val profession: String? = null
        private val professionStatus: String? = null
        private val specialties: Array<String>? = null
        private val subspecialties: Array<String>? = null
        private val buckets: String? = null

        override fun getMethod(): String? = method
        override fun getSuccess(): Boolean? = success
        override fun getUserId(): String? = userId
        override fun getTrackerId(): String? = trackerId
        override fun getProfession(): String? = profession
        override fun getProfessionStatus(): String? = professionStatus
        override fun getSpecialties(): Array<String>? = specialties
        override fun getSubspecialties(): Array<String>? = subspecialties
        override fun getBuckets(): String? = buckets
    }

    /**
     * LoginDoximityEvent(success = false) yields type "login", method "doximity" and success
     * false; with success null, only type and method remain.
     */
    class LoginDoximityEvent(
        private val success: Boolean?,
    ) : LoginEvent() {
        private val method: String? = "doximity"
        private val trackerId: String? = null
        private val userId: String? = null
        private val profession: String? = null
        private val professionStatus: String? = null
        private val specialties: Array<String>? = null
        private val subspecialties: Array<String>? = null
        private val buckets: String? = null

        override fun getMethod(): String? = method
        override fun getSuccess(): Boolean? = success
        override fun getUserId(): String? = userId
        override fun getTrackerId(): String? = trackerId
        override fun getProfession(): String? = profession
        override fun getProfessionStatus(): String? = professionStatus
        override fun getSpecialties(): Array<String>? = specialties
        override fun getSubspecialties(): Array<String>? = subspecialties
        override fun getBuckets(): String? = buckets
    }

    class LoginGoogleEvent(
        private val success: Boolean?,
    ) : LoginEvent() {
        /**
         * Identical to the Doximity variant apart from this method text.
         */
        private val method: String? = "google"
        private val trackerId: String? = null
        private val userId: String? = null
        private val profession: String? = null
        private val professionStatus: String? = null
        private val specialties: Array<String>? = null
        private val subspecialties: Array<String>? = null
        private val buckets: String? = null

        override fun getMethod(): String? = method
        override fun getSuccess(): Boolean? = success
        override fun getUserId(): String? = userId
        override fun getTrackerId(): String? = trackerId
        override fun getProfession(): String? = profession
        override fun getProfessionStatus(): String? = professionStatus
        override fun getSpecialties(): Array<String>? = specialties
        override fun getSubspecialties(): Array<String>? = subspecialties
        override fun getBuckets(): String? = buckets
    }
}
