/*
 * Defines tap analytics events as stateless classes whose fields are fixed constants, and turns
 * each event into a key/value map for reporting. The abstract base fixes the event type and tag
 * list and declares twenty-two nullable fields. Each nested subclass only overrides those fields
 * with literal values, most of them null. Reading properties walks every field in a set sequence
 * and copies the non-null ones under snake_case keys, next to the type entry. Instances share
 * nothing but the companion tag list, so events can be created and read in any order.
 */
package com.brilario.analytics.generated.instances

/**
 * Subclasses can override only the abstract fields, because type, tags and properties are final.
 * Every event therefore reports as a tap, with the same tags and the same field-to-key mapping. A
 * concrete subclass must override all twenty-two fields, even the ones it leaves null, or the
 * compiler rejects it.
 */
abstract class TrackingEvent : TrackedEvent {

    /**
     * Holds the single tag list that every event instance points at.
     */
    companion object {
        @JvmField
        val DEFAULT_TAGS = listOf("pinpoint", "console", "test")
    }

    /**
     * Also written into properties under the "type" key, so every map has at least one entry even
     * when all other fields are null.
     */
    final override val type: String = "tap"

    /**
     * Assigns the companion list itself rather than a copy, so every event's tags is the same
     * object. Its read-only List type keeps Kotlin callers from adding or removing tags through
     * any one event.
     */
    final override val tags: List<String> = DEFAULT_TAGS

    // Builds a fresh map on each access; unset (null) values are left out.
    final override val properties: Map<String, Any>
        get() = object : java.util.HashMap<String, Any>() {
            // The anonymous HashMap subclass fills itself in its initializer, so the map is
            // complete when the getter returns. Inside that block, the unqualified names resolve
            // to this event's fields. As an object created inside a member, each map also keeps a
            // reference to the event that built it.
            init {
                // This entry is put first, but HashMap keeps no insertion order. Code that
                // iterates the map should not expect type or any other key at a fixed position.
                put("type", type)


                // Every field below follows the same rule: a null value adds no key at all, rather
                // than a key mapped to null. A missing key and an unset field therefore mean the
                // same thing to readers of the map.
                pageName?.let { put("page_name",it) }

                uiElementName?.let { put("ui_element_name",it) }

                uiElementValue?.let { put("ui_element_value",it) }

                procedureId?.let { put("procedure_id",it) }

                phaseId?.let { put("phase_id",it) }

                workflowUuid?.let { put("workflow_uuid",it) }

                userId?.let { put("user_id",it) }

                profession?.let { put("profession",it) }

                professionStatus?.let { put("profession_status",it) }

                // The Array<String> is stored as one value, so readers get an array object under
                // this key, not a joined string. The same holds for subspecialties on the next
                // line.
                specialties?.let { put("specialties",it) }

                subspecialties?.let { put("subspecialties",it) }

                videoUuid?.let { put("video_uuid",it) }

                videoTimestamp?.let { put("video_timestamp",it) }

                workflowTagUuid?.let { put("workflow_tag_uuid",it) }

                version?.let { put("version",it) }

                buckets?.let { put("buckets",it) }

                videoStatus?.let { put("video_status",it) }

                // controlAssumed is the only Boolean field. A false value is still non-null and is
                // put in, so only null leaves control_assumed out.
                controlAssumed?.let { put("control_assumed",it) }

                eventTimestamp?.let { put("event_timestamp",it) }

                appName?.let { put("app_name",it) }

                notificationType?.let { put("notification_type",it) }

                // Keys are string literals, so renaming a Kotlin field does not change its
                // reported key. A newly added abstract field needs a matching line here, or it
                // never reaches the map.
                notificationUuid?.let { put("notification_uuid",it) }

            }
        }


    /**
     * The twenty-two fields below are the full set of values that properties can report, each
     * under its own key in the getter above. All are nullable, so any event can leave any of them
     * unset.
     */
    abstract val pageName: String?

    abstract val uiElementName: String?

    abstract val uiElementValue: String?

    abstract val procedureId: String?

    abstract val phaseId: String?

    abstract val workflowUuid: String?

    abstract val userId: String?

    abstract val profession: String?

    abstract val professionStatus: String?

    abstract val specialties: Array<String>?

    abstract val subspecialties: Array<String>?

    abstract val videoUuid: String?

    abstract val videoTimestamp: String?

    abstract val workflowTagUuid: String?

    abstract val version: String?

    abstract val buckets: String?

    abstract val videoStatus: String?

    abstract val controlAssumed: Boolean?

    abstract val eventTimestamp: String?

    abstract val appName: String?

    abstract val notificationType: String?

    abstract val notificationUuid: String?


    class AcceptInviteButton: TrackingEvent() {
        // This value is non-null, so page_name is present in this event's map even though every
        // context field below is null.
        override val pageName: String?
            get() = ""
        // These are custom getters without backing fields, so each read returns the same literal.
        // These event classes therefore carry no state, and any two instances of one class produce
        // equal maps.
        override val uiElementName: String?
            get() = "accept_invite_button"
        override val uiElementValue: String?
            get() = "Accept Invite Button"
        // Every field from here down is null, so none of these keys appear in this event's map.
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null
    }

    /**
     * Agree and Cancel share a page name and differ only in element name and value. That
     * difference is what tells the two dialog choices apart in the reported data.
     */
    class AttemptProcedureEulaAgree: TrackingEvent(){
        override val pageName: String?
            get() = "attempt_procedure_eula_dialog_page"
        override val uiElementName: String?
            get() = "attempt_procedure_eula_dialog_agree"
        override val uiElementValue: String?
            get() = "agree"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null

    }

    /**
     * Worked result: properties gives type=tap, page_name=attempt_procedure_eula_dialog_page,
     * ui_element_name=attempt_procedure_eula_dialog_cancel and ui_element_value=cancel. The other
     * nineteen field keys are absent.
     */
    class AttemptProcedureEulaCancel: TrackingEvent(){
        override val pageName: String?
            get() = "attempt_procedure_eula_dialog_page"
        override val uiElementName: String?
            get() = "attempt_procedure_eula_dialog_cancel"
        override val uiElementValue: String?
            get() = "cancel"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null

    }

    /**
     * Three events report automatic_share_add_user_page as their page: this one,
     * AutomaticShareSaveSettings and AutomaticShareViewOnly. Only ui_element_name and
     * ui_element_value tell them apart.
     */
    class AutomaticShareCanEdit: TrackingEvent(){
        override val pageName: String?
            get() = "automatic_share_add_user_page"
        override val uiElementName: String?
            get() = "edit_button"
        /**
         * The value contains a space, unlike the snake_case element name. Anything matching on
         * ui_element_value must use this spaced form.
         */
        override val uiElementValue: String?
            get() = "can edit"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null

    }

    /**
     * Same page as the two permission events. Its map holds four entries: type, page_name,
     * ui_element_name=save_settings_button and ui_element_value=save settings.
     */
    class AutomaticShareSaveSettings: TrackingEvent(){
        override val pageName: String?
            get() = "automatic_share_add_user_page"
        override val uiElementName: String?
            get() = "save_settings_button"
        override val uiElementValue: String?
            get() = "save settings"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null

    }

    /**
     * The two permission choices on the add-user page are this class and AutomaticShareCanEdit.
     * Nothing here records which user a choice applies to, because userId stays null.
     */
    class AutomaticShareViewOnly: TrackingEvent(){
        override val pageName: String?
            get() = "automatic_share_add_user_page"
        override val uiElementName: String?
            get() = "view_button"
        override val uiElementValue: String?
            get() = "view only"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        /**
         * Left null, so user_id is absent from this event's map, as in every event class here.
         */
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null

    }

    /**
     * AddEndDate and CloseButton both report automatic_share_edit_user_page. That page differs
     * from the one used by the three add-user events above.
     */
    class AddEndDate: TrackingEvent(){
        override val pageName: String?
            get() = "automatic_share_edit_user_page"
        override val uiElementName: String?
            get() = "add_end_date_button"
        override val uiElementValue: String?
            get() = "add end date"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        override val notificationUuid: String?
            get() = null

    }

    /**
     * Like the others, this class is built with no arguments, and every field is a literal. A
     * caller cannot attach a procedure, workflow or user id to this event without defining another
     * TrackingEvent subclass, because this class is final.
     */
    class CloseButton: TrackingEvent(){
        override val pageName: String?
            get() = "automatic_share_edit_user_page"
        override val uiElementName: String?
            get() = "close_button"
        override val uiElementValue: String?
            get() = "close"
        override val procedureId: String?
            get() = null
        override val phaseId: String?
            get() = null
        override val workflowUuid: String?
            get() = null
        override val userId: String?
            get() = null
        override val profession: String?
            get() = null
        override val professionStatus: String?
            get() = null
        override val specialties: Array<String>?
            get() = null
        override val subspecialties: Array<String>?
            get() = null
        override val videoUuid: String?
            get() = null
        override val videoTimestamp: String?
            get() = null
        override val workflowTagUuid: String?
            get() = null
        override val version: String?
            get() = null
        override val buckets: String?
            get() = null
        override val videoStatus: String?
            get() = null
        override val controlAssumed: Boolean?
            get() = null
        override val eventTimestamp: String?
            get() = null
        override val appName: String?
            get() = null
        override val notificationType: String?
            get() = null
        /**
         * This is the last required override. With it, every abstract field of the base is
         * defined, which the compiler requires before CloseButton can be instantiated.
         */
        override val notificationUuid: String?
            get() = null

    }

}
