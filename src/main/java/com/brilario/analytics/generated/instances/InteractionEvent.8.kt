package com.brilario.analytics.generated.instances

/**
 * Base for fixed UI interaction events. Each nested class sets every field to a constant except,
 * in most cases, screenName and originatingPage, which the caller supplies. Any field an event
 * does not use is null.
 */
abstract class InteractionEvent : AnalyticsEvent {

    // Destinations an event is reported to
    val destinations: List<String> = defaultDestinations

    companion object {
        /**
         * This list is shared by every event. Because destinations is a final val, no subclass can
         * change it, and each instance holds this same list object rather than a copy. The
         * companion is initialized before any instance exists, so the list is ready when
         * destinations is assigned.
         */
        val defaultDestinations = listOf("pinpoint", "console", "test")
    }

    /**
     * Subclass overrides are assigned only after InteractionEvent's own initializer has run.
     * Base-class code that read pageName or screenName during construction would therefore see
     * null. Here screenName and originatingPage are non-null String, which narrows the nullable
     * type that VideoTestFinish shows the base allows.
     */
    class VideoSharePermissionButton(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_share_page"
        override val elementName: String? = "video_share_permission_button"
        /**
         * elementLabel is set independently of elementName and is not derived from it.
         */
        override val elementLabel: String? = "permission"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        /**
         * The right side is the constructor parameter, which shadows the property inside
         * initializers.
         */
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoShareShareButton(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_share_page"
        override val elementName: String? = "video_share_share_button"
        override val elementLabel: String? = "share"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoShareSharedWithCell(screenName: String, originatingPage: String) : InteractionEvent() {
        /**
         * This shares pageName with the two events above, so only elementName tells the three
         * apart.
         */
        override val pageName: String? = "video_share_page"
        override val elementName: String? = "video_share_shared_with_cell"
        override val elementLabel: String? = "shared with"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoSharedWithEditButton(screenName: String, originatingPage: String) : InteractionEvent() {
        /**
         * The three video_shared_with_page buttons set no label, so elementLabel is null for each
         * of them.
         */
        override val pageName: String? = "video_shared_with_page"
        override val elementName: String? = "video_shared_with_edit_button"
        override val elementLabel: String? = null
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoSharedWithRemoveButton(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_shared_with_page"
        override val elementName: String? = "video_shared_with_remove_button"
        override val elementLabel: String? = null
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoSharedWithViewButton(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_shared_with_page"
        override val elementName: String? = "video_shared_with_view_button"
        override val elementLabel: String? = null
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoTagsBack(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_tags_page"
        /**
         * Tag-page element names carry no page prefix, unlike the video share ones. Only pageName
         * places them on video_tags_page.
         */
        override val elementName: String? = "back"
        override val elementLabel: String? = "Back"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoTagsCreatedTag(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_tags_page"
        /**
         * The two strings differ in wording here ("created_tag" against "Create tag"), since each
         * is written out separately.
         */
        override val elementName: String? = "created_tag"
        override val elementLabel: String? = "Create tag"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoTagsDeleteTag(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_tags_page"
        override val elementName: String? = "delete_tag"
        override val elementLabel: String? = "Delete tag"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    class VideoTagsSaveTags(screenName: String, originatingPage: String) : InteractionEvent() {
        override val pageName: String? = "video_tags_page"
        override val elementName: String? = "save_tags"
        override val elementLabel: String? = "Save tags"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        override val screenName: String = screenName
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String = originatingPage
    }

    /**
     * This event takes no arguments. Unlike every other event here, its screenName and
     * originatingPage are fixed to null, so it carries no screen context.
     */
    class VideoTestFinish() : InteractionEvent() {
        override val pageName: String? = "video_test_finish_card"
        override val elementName: String? = "video_test_finish"
        override val elementLabel: String? = "finish"
        override val tabName: String? = null
        override val toggleValue: Boolean? = null
        override val contentType: String? = null
        override val inputValue: String? = null
        override val targetPage: String? = null
        override val contentId: String? = null
        override val sectionName: String? = null
        override val searchQuery: String? = null
        override val errorMessage: String? = null
        override val itemId: String? = null
        /**
         * This is nullable String? with a null value, while the other events declare a non-null
         * String taken from the constructor.
         */
        override val screenName: String? = null
        override val itemName: String? = null
        override val itemType: String? = null
        override val itemPosition: String? = null

        override val selectedItemIds: Array<String>? = null
        override val selectedItemNames: Array<String>? = null
        override val filterName: String? = null
        override val contentName: String? = null
        override val originatingPage: String? = null
    }
}
