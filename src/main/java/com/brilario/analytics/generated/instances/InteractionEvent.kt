package com.brilario.analytics.generated.instances

/**
 * Base for the interaction analytics events. Each nested subclass pins its own page, elementId and
 * elementName. Every other field stays null unless a subclass sets it. Instances hold no mutable
 * state, so a new one can be built for every send.
 */
abstract class InteractionEvent : AnalyticsEvent {
    /**
     * Declared nullable so subclasses may narrow a field to a non-null String (as page and
     * elementId are below), or leave it null to mean "not set".
     */
    abstract val page: String?
    abstract val elementId: String?
    abstract val elementName: String?
    abstract val parent: String?
    abstract val group: String?
    abstract val type: String?
    abstract val action: String?
    abstract val category: String?
    abstract val subject: String?
    abstract val tags: Array<String>?
    abstract val properties: Array<String>?
    abstract val title: String?
    abstract val hint: String?
    abstract val method: String?
    abstract val reason: String?
    abstract val context: String?
    abstract val location: String?
    abstract val enabled: Boolean?
    abstract val value: String?
    abstract val extra: String?
    abstract val alternate: String?
    abstract val fallback: String?

    override fun pageAttribute(): String? = page
    /**
     * Each accessor reads the abstract property at call time, so it returns whatever the concrete
     * subclass fixed, not a value captured in the base class.
     */
    override fun groupAttribute(): String? = group
    override fun parentAttribute(): String? = parent
    override fun categoryAttribute(): String? = category
    override fun subjectAttribute(): String? = subject
    /**
     * Unlike the accessors around it, these two carry no override. AnalyticsEvent therefore does
     * not declare them, and code holding only an AnalyticsEvent cannot reach tags or properties.
     */
    fun tagsAttribute(): Array<String>? = tags
    fun propertiesAttribute(): Array<String>? = properties
    override fun elementIdAttribute(): String? = elementId
    override fun elementNameAttribute(): String? = elementName
    override fun actionAttribute(): String? = action
    override fun reasonAttribute(): String? = reason
    override fun locationAttribute(): String? = location
    override fun hintAttribute(): String? = hint
    override fun titleAttribute(): String? = title
    override fun methodAttribute(): String? = method
    override fun typeAttribute(): String? = type
    override fun extraAttribute(): String? = extra
    override fun contextAttribute(): String? = context
    override fun enabledAttribute(): Boolean? = enabled
    override fun valueAttribute(): String? = value
    override fun alternateAttribute(): String? = alternate
    override fun fallbackAttribute(): String? = fallback
    /**
     * Initialized during InteractionEvent's own constructor, before any subclass initializer runs.
     * That works only because it reads the companion object, not an abstract property. A
     * base-class initializer that read page, elementId or any other overridden val would see null
     * here. That includes Back and PullToRefresh, whose constructor-parameter properties are also
     * assigned only after the super constructor returns.
     */
    val destinations: List<String> = defaultDestinations

    /**
     * Fixed page and elementId with no elementName. This is unlike AddUser on the same page, which
     * also sets one.
     */
    class AutomaticShareSettingsUser
        : InteractionEvent() {
        override val page: String = "automatic_share_settings_page"
        override val elementId: String = "automatic_share_settings_user"
        override val elementName: String? = null
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * The page is supplied by the caller because a back button appears on many screens. elementId
     * and elementName stay the same wherever it is sent.
     */
    class Back(
        override val page: String,
    ) : InteractionEvent() {
        override val elementId: String = "back_button"
        override val elementName: String = "Back"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Sent from the same page as AutomaticShareSettingsUser, which sets no elementName. The two
     * are told apart by elementId.
     */
    class AddUser
        : InteractionEvent() {
        override val page: String = "automatic_share_settings_page"
        override val elementId: String = "add_user_button"
        override val elementName: String = "add_user"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Permission, SaveSettings, RemoveEndDate, RemoveUser and the two remove-user dialog events
     * all share the edit-user page. Their elementId alone separates them.
     */
    class Permission
        : InteractionEvent() {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "permission_button"
        override val elementName: String = "permission"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    class SaveSettings
        : InteractionEvent() {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "save_settings_button"
        override val elementName: String = "save settings"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * RemoveUserConfirm and RemoveUserCancel answer the same prompt with different elementIds. A
     * confirmation is counted separately from the RemoveUser tap that opened it.
     */
    class RemoveUserConfirm
        : InteractionEvent() {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_user_confirm_button"
        override val elementName: String = "yes, remove"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    class RemoveUserCancel
        : InteractionEvent() {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_user_cancel_button"
        override val elementName: String = "cancel"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * Like Back, this takes its page from the caller, since pull-to-refresh is not tied to one
     * screen. elementName is left null.
     */
    class PullToRefresh(
        override val page: String,
    ) : InteractionEvent() {
        override val elementId: String = "pull_to_refresh"
        override val elementName: String? = null
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    class RemoveEndDate
        : InteractionEvent() {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_end_date_button"
        override val elementName: String = "remove"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    class RemoveUser
        : InteractionEvent() {
        override val page: String = "automatic_share_edit_user_page"
        override val elementId: String = "remove_user_button"
        override val elementName: String = "remove user"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }

    /**
     * page is a non-null String here, so pageAttribute() returns a value rather than null for this
     * event.
     */
    class CancelDeclineInvite
        : InteractionEvent() {
        override val page: String = ""
        override val elementId: String = "cancel_decline_invite_button"
        override val elementName: String = "Cancel Decline Invite Button"
        override val parent: String? = null
        override val group: String? = null
        override val type: String? = null
        override val action: String? = null
        override val category: String? = null
        override val subject: String? = null
        override val tags: Array<String>? = null
        override val properties: Array<String>? = null
        override val title: String? = null
        override val hint: String? = null
        override val method: String? = null
        override val reason: String? = null
        override val context: String? = null
        override val location: String? = null
        override val enabled: Boolean? = null
        override val value: String? = null
        override val extra: String? = null
        override val alternate: String? = null
        override val fallback: String? = null
    }


    /**
     * Held in the companion so that one list exists for the whole class. The base-class
     * initializer can read it before any instance field is set.
     */
    companion object {
        /**
         * Every event's destinations refers to this same read-only list, in this order. A change
         * here applies to all interaction events at once.
         */
        val defaultDestinations: List<String> = listOf("pinpoint", "console", "test")
    }
}
