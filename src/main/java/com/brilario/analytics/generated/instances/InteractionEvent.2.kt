package com.brilario.analytics.generated.instances

/**
 * Each nested class fixes the values of AnalyticsEvent's members. Most members are hard-wired to
 * null, and only the ones assigned in a constructor vary between instances.
 */
sealed class InteractionEvent : AnalyticsEvent {
    /**
     * Subclasses must call this constructor through super(). Only the nested classes below extend
     * InteractionEvent, so a `when` over its subtypes can list them all.
     */
    protected constructor()

    /**
     * Every instance copies this reference from the companion, so all events of this family share
     * one list; changing defaultDestinations changes where each of them is routed.
     */
    val destinations: List<String> = defaultDestinations

    companion object {
        /**
         * This one list is created once, when the companion is first used, and is then shared by
         * every InteractionEvent.
         */
        val defaultDestinations: List<String> = listOf("pinpoint", "console", "test")
    }

    /**
     * Only procedureId and source vary here; every other field is a constant or null.
     */
    class CancelAutoplayNextVideo : InteractionEvent {
        override val pageName: String; get() = ""
        override val elementName: String; get() = "cancel_autoplay_next_video"
        override val elementLabel: String; get() = "cancel_autoplay_next_video"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        /**
         * This property has no getter and takes its value from the constructor. Every other
         * nullable field in this class is always null.
         */
        override val procedureId: String?
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * procedureId and source have no getter, so they are stored fields and must be set here.
         * The parameters are non-null String, so every instance carries non-null values even
         * though the declared types are String?.
         */
        constructor(procedureId: String, source: String) : super() {
            this.procedureId = procedureId
            this.source = source
        }
    }

    /**
     * This class takes no arguments and keeps no per-instance state. Every instance reports
     * exactly the same values, so repeated submits cannot be told apart by their fields.
     */
    class CertificateRequestFormSubmit : InteractionEvent() {
        override val pageName: String; get() = ""
        override val elementName: String; get() = "certificate_request_form_submit"
        override val elementLabel: String; get() = "certificate_request_form_submit"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null
    }

    /**
     * elementLabel has no getter and is filled from the constructor's screen argument.
     */
    class ChangePictureChooseFromLibrary : InteractionEvent {
        override val pageName: String; get() = "change_picture_actions_page"
        override val elementName: String; get() = "change_picture_choose_from_library"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * The screen argument goes into elementLabel, not pageName. pageName stays fixed for every
         * instance, so two calls from different screens differ only in elementLabel.
         */
        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    class ChangePictureRemoveCurrentPicture : InteractionEvent {
        override val pageName: String; get() = "change_picture_actions_page"
        override val elementName: String; get() = "change_picture_remove_current_picture"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * This event is built the same way as ChangePictureChooseFromLibrary: only elementLabel
         * varies with the caller.
         */
        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    class ChangePictureTakePhoto : InteractionEvent {
        override val pageName: String; get() = "change_picture_actions_page"
        override val elementName: String; get() = "change_picture_take_photo"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    class PictureCropperCancelButton : InteractionEvent {
        override val pageName: String; get() = "change_picture_cropper_page"
        override val elementName: String; get() = "picture_cropper_cancel_button"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * The cropper events also get elementLabel from the caller's screen, but their fixed
         * pageName differs from the change picture action events.
         */
        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    class PictureCropperUpdateImageButton : InteractionEvent {
        override val pageName: String; get() = "change_picture_cropper_page"
        override val elementName: String; get() = "picture_cropper_update_image_button"
        override val elementLabel: String
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(screen: String) : super() {
            this.elementLabel = screen
        }
    }

    class CommentingTextEntryCancelButton : InteractionEvent {
        override val pageName: String; get() = "commenting_text_entry_page"
        /**
         * This elementName is shorter than the others and does not name the page. The fixed
         * pageName above is what ties it to the commenting text entry page.
         */
        override val elementName: String; get() = "cancel_button"
        override val elementLabel: String; get() = "cancel"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(procedureId: String, source: String) : super() {
            this.procedureId = procedureId
            this.source = source
        }
    }

    class CommentingTextEntrySaveButton : InteractionEvent {
        override val pageName: String; get() = "commenting_text_entry_page"
        /**
         * Same shape as CommentingTextEntryCancelButton: only procedureId and source come from the
         * caller, and the element and page names are fixed.
         */
        override val elementName: String; get() = "save_button"
        override val elementLabel: String; get() = "save"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        constructor(procedureId: String, source: String) : super() {
            this.procedureId = procedureId
            this.source = source
        }
    }

    /**
     * Three values come from the caller: procedureId, the sheet state and source.
     */
    class CommentingTextEntryExpandCollapseButton : InteractionEvent {
        override val pageName: String; get() = "commenting_text_entry_page"
        override val elementName: String; get() = "expand_collapse_button"
        override val elementLabel: String; get() = "sheet_state"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?
        override val elementState: String
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null

        /**
         * The sheetState argument is stored as elementState, while elementLabel stays fixed at
         * "sheet_state". Readers therefore find the changing value in elementState, not in the
         * label.
         */
        constructor(procedureId: String, sheetState: String, source: String) : super() {
            this.procedureId = procedureId
            this.elementState = sheetState
            this.source = source
        }
    }

    /**
     * Like CertificateRequestFormSubmit, this class has no constructor parameters, so all
     * instances are identical in content.
     */
    class ConfirmDeclineInviteButton : InteractionEvent() {
        override val pageName: String; get() = ""
        override val elementName: String; get() = "confirm_decline_invite_button"
        /**
         * This label is mixed-case text with spaces, while most other labels here are snake_case.
         * Anything matching labels must use this exact string.
         */
        override val elementLabel: String; get() = "Confirm Decline Invite Button"
        override val category: String?; get() = null
        override val subcategory: String?; get() = null
        override val context: String?; get() = null
        override val target: String?; get() = null
        override val detail: String?; get() = null
        override val status: String?; get() = null
        override val tags: Array<String>?; get() = null
        override val options: Array<String>?; get() = null
        override val procedureId: String?; get() = null
        override val elementState: String?; get() = null
        override val mode: String?; get() = null
        override val variant: String?; get() = null
        override val reference: String?; get() = null
        override val source: String?; get() = null
        override val enabled: Boolean?; get() = null
        override val group: String?; get() = null
        override val note: String?; get() = null
        override val channel: String?; get() = null
        override val location: String?; get() = null
    }
}
