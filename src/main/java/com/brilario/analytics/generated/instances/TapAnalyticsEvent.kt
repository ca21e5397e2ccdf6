/*
 * Defines tap events as subclasses of an abstract TrackedEvent base whose properties getter builds
 * a fresh map from nullable accessor functions, putting a key only for each accessor that returns
 * non-null. The long video_page classes override each accessor from page through platform with a
 * matching field, while the Tap family fixes page, element and value through its constructor and
 * overrides any extra accessor in its body. type and tags come from the base, "tap" and the shared
 * destination list, unless a subclass overrides them. Many nested classes instead delegate
 * TrackedEvent to another event family and take nothing from this base.
 */
package com.brilario.analytics.generated.instances

// Base of the generated analytics events. Each subclass below fixes the page, event name and
// label of one event and takes the remaining values through its constructor.
abstract class TapAnalyticsEvent : TrackedEvent {
    /**
     * Every instance points at the one list held by the companion. This property is final and no
     * subclass replaces it, so editing DEFAULT_DESTINATIONS changes the destinations of every
     * event in this file at once.
     */
    val destinations: List<String> = DEFAULT_DESTINATIONS

    companion object {
        @JvmField
        val DEFAULT_DESTINATIONS: List<String> = listOf("pinpoint", "console", "test")
    }

    /**
     * The fields an event reports. An event overrides the ones it sets; the others stay null and
     * are left out of the properties.
     */
    open fun page(): String? = null
    open fun event(): String? = null
    open fun label(): String? = null
    open fun category(): String? = null
    open fun subcategory(): String? = null
    open fun itemId(): String? = null
    open fun itemName(): String? = null
    open fun itemType(): String? = null
    open fun source(): String? = null
    /**
     * tags() is unrelated to the tags property further down: this array is sent under the map key
     * "tags", while the property returns the destination list, so overriding one leaves the other
     * unchanged.
     */
    open fun tags(): Array<String>? = null
    open fun tagIds(): Array<String>? = null
    open fun date(): String? = null
    open fun query(): String? = null
    open fun parentId(): String? = null
    open fun parentName(): String? = null
    open fun groupId(): String? = null
    /**
     * videoId() is sent under the key video_uuid, not video_id, so code reading the map has to
     * look for that name.
     */
    open fun videoId(): String? = null
    /**
     * When enabled() returns false the map still gets an enabled entry; only null leaves the key
     * out.
     */
    open fun enabled(): Boolean? = null
    open fun message(): String? = null
    open fun origin(): String? = null
    open fun channel(): String? = null
    open fun platform(): String? = null
    open fun videoStatus(): String? = null
    /**
     * videoTimestamp is a String, so a subclass holding a number converts it before returning, as
     * WorkflowTagOpen does with its Long.
     */
    open fun videoTimestamp(): String? = null
    open fun procedureId(): String? = null
    open fun phaseId(): String? = null

    /** The page and the element under the names that callers read. */
    val screenName: String? get() = page()
    /**
     * eventName and elementName both read event(), so they always hold the same value; there is no
     * separate element accessor to override.
     */
    val eventName: String? get() = event()
    val elementName: String? get() = event()

    /** Every event here is a tap on an element of a page. */
    override val type: String get() = "tap"

    /**
     * tags returns destinations itself, the companion's list, so every event built from this base
     * reports the same three destinations unless a subclass overrides tags.
     */
    override val tags: List<String> get() = destinations

    // Builds a fresh map on each access; unset (null) values are left out.
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            // The keys are put in a fixed order, but HashMap keeps no insertion order, so
            // consumers must not depend on the order of entries in the map.
            init {
                // type is read through its getter, so an override in a subclass shows up here:
                // WorkspaceLoadEvent puts type page_enter, not tap.
                put("type", type)
                // The accessors run here, after construction has finished, so subclass fields are
                // already set; a call from a base initializer would run before the subclass
                // initializers and could see those fields still null. A null page, as in
                // ButtonTapEvent, leaves page_name out.
                page()?.let { put("page_name", it) }
                event()?.let { put("ui_element_name", it) }
                // label feeds ui_element_value; a null label, as in the Workflow buttons,
                // DefaultInstance and Imp, drops that key rather than sending null.
                label()?.let { put("ui_element_value", it) }
                category()?.let { put("category", it) }
                subcategory()?.let { put("subcategory", it) }
                itemId()?.let { put("item_id", it) }
                itemName()?.let { put("item_name", it) }
                itemType()?.let { put("item_type", it) }
                source()?.let { put("source", it) }
                // The array is stored as the map value as it is, not turned into a list, so the
                // map holds the same array object the accessor returned.
                tags()?.let { put("tags", it) }
                tagIds()?.let { put("tag_ids", it) }
                date()?.let { put("date", it) }
                query()?.let { put("query", it) }
                parentId()?.let { put("parent_id", it) }
                parentName()?.let { put("parent_name", it) }
                groupId()?.let { put("group_id", it) }
                // video_uuid is filled from videoId(); VideoTap routes its videoUuid argument
                // through this accessor.
                videoId()?.let { put("video_uuid", it) }
                // enabled goes in as a Boolean, so the map mixes String, Boolean and Array values,
                // which is why it is typed Map<String, Any>.
                enabled()?.let { put("enabled", it) }
                message()?.let { put("message", it) }
                origin()?.let { put("origin", it) }
                channel()?.let { put("channel", it) }
                platform()?.let { put("platform", it) }
                videoStatus()?.let { put("video_status", it) }
                videoTimestamp()?.let { put("video_timestamp", it) }
                procedureId()?.let { put("procedure_id", it) }
                // Example: ShowLessTags("d", "v") gives six entries: type tap, page_name
                // video_page, ui_element_name show_less_tags, ui_element_value Show less, date d
                // and video_uuid v.
                phaseId()?.let { put("phase_id", it) }
            }
        }

    /**
     * Only date and videoId come from the caller. page, event and label are fixed, and every other
     * field is always null. For example, ShowLessTags("d", "v") yields page "video_page", event
     * "show_less_tags", label "Show less", date "d" and videoId "v".
     */
    class ShowLessTags(
        date: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        /**
         * page is declared non-null while page() returns String?. The getter only widens the type
         * to match AnalyticsEvent, so inside this class the value is never null.
         */
        val page: String = "video_page"
        /**
         * Each getter returns the field declared just above it, so the property and the
         * AnalyticsEvent accessor always agree. To change a value, edit the field initializer;
         * leave the getter as it is.
         */
        override fun page(): String? = page
        val event: String = "show_less_tags"
        override fun event(): String? = event
        val label: String? = "Show less"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        /**
         * Unset collection fields are null, not empty arrays. A reader has to treat null as "not
         * sent" before it iterates.
         */
        val tagNames: Array<String>? = null
        /**
         * The getter hands back the same array the field holds, with no copy. If a value is ever
         * set here, a caller writing into the array would change what later reads return.
         */
        override fun tags(): Array<String>? = tagNames
        /**
         * tagIds is null in each of the long video_page classes, as tagNames is, so neither tags
         * nor tag_ids ever reaches the map from them.
         */
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        /**
         * The initializer reads the constructor parameter, not the property. Inside property
         * initializers a primary-constructor parameter shadows the member of the same name, so
         * this stores the value the caller passed in.
         */
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        /**
         * videoId is read from the constructor parameter in the same way as date, and videoId()
         * returns it for the video_uuid key.
         */
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        /**
         * enabled is a Boolean? so that null can mean "not set", which stays distinct from false.
         */
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        /**
         * platform is the last accessor overridden here; videoStatus, videoTimestamp, procedureId
         * and phaseId keep the base null, so those keys never appear for this event.
         */
        override fun platform(): String? = platform
    }

    /**
     * Same shape as ShowLessTags, field for field. Only event and label differ, so the two events
     * carry date and videoId in the same slots.
     */
    class ShowMoreTags(
        date: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        /**
         * Example: ShowMoreTags(null, "v") gives type tap, page_name video_page, ui_element_name
         * show_more_tags, ui_element_value Show more and video_uuid v; the null date drops the
         * date key.
         */
        val event: String = "show_more_tags"
        override fun event(): String? = event
        val label: String? = "Show more"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        /**
         * The field cannot be called tags, because the base already has a tags property holding
         * the destination list, and a val of that name here would clash with it.
         */
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * This event has no videoId. The selected speed travels in label, because the shared field set
     * has no dedicated slot for it.
     */
    class PlaybackSpeedSelected(
        playbackSpeed: String?,
        date: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        /**
         * Example: PlaybackSpeedSelected("1.5x", "d") gives type tap, page_name video_page,
         * ui_element_name playback_speed_selected, ui_element_value 1.5x and date d, with no
         * video_uuid key.
         */
        val event: String = "playback_speed_selected"
        override fun event(): String? = event
        /**
         * The caller's speed string is passed through unchanged as the label, for example "1.5x"
         * gives label "1.5x". A null playbackSpeed gives an event with no label at all.
         */
        val label: String? = playbackSpeed
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = null
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Fixed label "full_screen". Both constructor values are stored in fields whose names differ
     * from the parameter names, so match each one by its initializer below, not by its name.
     */
    class VideoFullScreen(
        videoOverviewSelectDate: String?,
        orientation: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_full_screen"
        override fun event(): String? = event
        val label: String? = "full_screen"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        /**
         * date is filled from videoOverviewSelectDate. The field that is sent is still called
         * date.
         */
        val date: String? = videoOverviewSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = orientation
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Both this event and VideoProductInfoButton carry label "overview", so only the event name
     * tells them apart.
     */
    class VideoOverviewButton(
        videoOverviewSelectDate: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        /**
         * Example: VideoOverviewButton("d", "v") gives type tap, page_name video_page,
         * ui_element_name video_overview_button, ui_element_value overview, date d and video_uuid
         * v.
         */
        val event: String = "video_overview_button"
        override fun event(): String? = event
        val label: String? = "overview"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        /**
         * The select-date parameter lands in the ordinary date key; VideoProductInfoButton,
         * VideoTestButton and VideoWorkflowButton do the same with their own parameter names.
         */
        val date: String? = videoOverviewSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Same fields and same fixed label as VideoOverviewButton. Only the event name differs.
     */
    class VideoProductInfoButton(
        videoOverviewSelectDate: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "video_product_info_button"
        override fun event(): String? = event
        val label: String? = "overview"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoOverviewSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Fixed label "test". date is filled from videoTestSelectDate.
     */
    class VideoTestButton(
        videoTestSelectDate: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        /**
         * Example: VideoTestButton("d", null) gives type tap, page_name video_page,
         * ui_element_name video_test_button, ui_element_value test and date d; the null videoId
         * drops video_uuid.
         */
        val event: String = "video_test_button"
        override fun event(): String? = event
        val label: String? = "test"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoTestSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * None of the three Workflow buttons carries a label. Only the event name tells delete, edit
     * and more apart.
     */
    class WorkflowDeleteButton(
        date: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        /**
         * Example: WorkflowDeleteButton("d", "v") gives five entries: type tap, page_name
         * video_page, ui_element_name workflow_delete_button, date d and video_uuid v.
         */
        val event: String = "workflow_delete_button"
        override fun event(): String? = event
        /**
         * label stays null here, unlike the video_* button events, which fix a label string.
         */
        val label: String? = null
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Same shape and null label as WorkflowDeleteButton; only ui_element_name,
     * workflow_edit_button, differs.
     */
    class WorkflowEditButton(
        date: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "workflow_edit_button"
        override fun event(): String? = event
        val label: String? = null
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Differs from the other two Workflow buttons only in ui_element_name workflow_more_button;
     * with both arguments null its map holds just type, page_name and ui_element_name.
     */
    class WorkflowMoreButton(
        date: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        val event: String = "workflow_more_button"
        override fun event(): String? = event
        val label: String? = null
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = date
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * Fixed label "video_workflow". date is filled from videoSelectDate.
     */
    class VideoWorkflowButton(
        videoSelectDate: String?,
        videoId: String?
    ) : TapAnalyticsEvent() {
        val page: String = "video_page"
        override fun page(): String? = page
        /**
         * Example: VideoWorkflowButton("d", "v") gives ui_element_name video_workflow_button,
         * ui_element_value video_workflow, date d and video_uuid v beside type and page_name, so
         * its value also sets it apart from the label-less Workflow buttons.
         */
        val event: String = "video_workflow_button"
        override fun event(): String? = event
        val label: String? = "video_workflow"
        override fun label(): String? = label
        val category: String? = null
        override fun category(): String? = category
        val subcategory: String? = null
        override fun subcategory(): String? = subcategory
        val itemId: String? = null
        override fun itemId(): String? = itemId
        val itemName: String? = null
        override fun itemName(): String? = itemName
        val itemType: String? = null
        override fun itemType(): String? = itemType
        val source: String? = null
        override fun source(): String? = source
        val tagNames: Array<String>? = null
        override fun tags(): Array<String>? = tagNames
        val tagIds: Array<String>? = null
        override fun tagIds(): Array<String>? = tagIds
        val date: String? = videoSelectDate
        override fun date(): String? = date
        val query: String? = null
        override fun query(): String? = query
        val parentId: String? = null
        override fun parentId(): String? = parentId
        val parentName: String? = null
        override fun parentName(): String? = parentName
        val groupId: String? = null
        override fun groupId(): String? = groupId
        val videoId: String? = videoId
        override fun videoId(): String? = videoId
        val enabled: Boolean? = null
        override fun enabled(): Boolean? = enabled
        val message: String? = null
        override fun message(): String? = message
        val origin: String? = null
        override fun origin(): String? = origin
        val channel: String? = null
        override fun channel(): String? = channel
        val platform: String? = null
        override fun platform(): String? = platform
    }

    /**
     * An event whose page, element and value are fixed when it is built. The events below name
     * the values their callers report; any further value is an override in the event's body. An
     * event that another generated family (AnalyticsEvent, EventInstance, InteractionEvent)
     * already defines is that event under the name callers use, reporting what it reports.
     */
    open class Tap(
        private val tapPage: String?,
        private val tapElement: String?,
        private val tapValue: String?,
    ) : TapAnalyticsEvent() {
        /**
         * Tap overrides only page, event and label; every other accessor keeps the base null
         * unless a subclass below overrides it in its body, as DefaultInstance,
         * WelcomeLoginInstance and VideoTap do.
         */
        override fun page(): String? = tapPage
        override fun event(): String? = tapElement
        /**
         * The constructor values are private vals, so subclasses cannot read them back; they reach
         * the map only through these three accessors.
         */
        override fun label(): String? = tapValue
    }

    // Library
    class WorkspaceLoadEvent : Tap("library_page", "workspace", "load") {
        /**
         * Overriding type makes this a page_enter event: the map holds type page_enter, page_name
         * library_page, ui_element_name workspace and ui_element_value load, and the destinations
         * stay the shared list.
         */
        override val type: String get() = "page_enter"
    }
    class LibraryLoadEvent : Tap("library_page", "library", "load") {
        /**
         * Same type override as WorkspaceLoadEvent; only ui_element_name, library, differs.
         */
        override val type: String get() = "page_enter"
    }
    /**
     * A nested class is a subclass of TapAnalyticsEvent only if it says so. This one forwards
     * every TrackedEvent member to a new AnalyticsEvent.LibrarySpecialtyPageProcedureTab made for
     * each instance, so nothing in this base, DEFAULT_DESTINATIONS included, affects it.
     */
    class LibrarySpecialtyProcedureTabEvent : TrackedEvent by AnalyticsEvent.LibrarySpecialtyPageProcedureTab()
    /**
     * Same delegation pattern, to InteractionEvent.LibrarySpecialtyTab; it reports whatever that
     * class reports.
     */
    class LibrarySpecialtyTabEvent : TrackedEvent by InteractionEvent.LibrarySpecialtyTab()

    // Back buttons: the caller names the page the button sits on.
    class BackButton(pageName: String?) : Tap(pageName, "back_button", "Back")
    /**
     * BackButton, BackButtonTapped and InterestsBack build identical maps: pageName "home" gives
     * type tap, page_name home, ui_element_name back_button and ui_element_value Back, and a null
     * pageName drops page_name.
     */
    class BackButtonTapped(pageName: String?) : Tap(pageName, "back_button", "Back")
    class InterestsBack(pageName: String?) : Tap(pageName, "back_button", "Back")

    // Generic element taps whose values come from the server-driven page.
    class DefaultInstance(pageId: String?, eventName: String?, private val channel: String?) :
        Tap(pageId, eventName, null) {
        /**
         * The private channel property and the channel() accessor share a name without conflict,
         * one being a property and the other a function. DefaultInstance("p", "e", "c") gives type
         * tap, page_name p, ui_element_name e and channel c, with no ui_element_value.
         */
        override fun channel(): String? = channel
    }
    /**
     * ElementTapped and ButtonClicked pass all three values straight through, so each reports
     * exactly what a plain Tap with the same arguments would.
     */
    class ElementTapped(pageName: String?, uiElementName: String?, uiElementValue: String?) :
        Tap(pageName, uiElementName, uiElementValue)
    class ButtonClicked(pageName: String?, uiElementName: String?, uiElementValue: String?) :
        Tap(pageName, uiElementName, uiElementValue)
    /**
     * page is null, so this map has only type, ui_element_name open_video_button and
     * ui_element_value open_video, with no page_name.
     */
    class ButtonTapEvent : Tap(null, "open_video_button", "open_video")

    // Profile page
    class ProfileEditSelectSpecialties(action: String) :
        TrackedEvent by EventInstance.ProfileEditSelectSpecialties(action)
    /**
     * Delegates to EventInstance.ProfileEditSpecialtiesConfirm; like its delegating neighbours it
     * sends that event's type, tags and properties, not those built here.
     */
    class EditSpecialtiesConfirmed : TrackedEvent by EventInstance.ProfileEditSpecialtiesConfirm()
    class ProfileEditSelectSubspecialties(action: String) :
        TrackedEvent by EventInstance.ProfileEditSelectSubspecialties(action)
    class SelectProfessionStatusEvent(action: String) :
        TrackedEvent by InteractionEvent.ProfileEditSelectProfessionStatus(action)
    class DoximityVerifyTarget : TrackedEvent by InteractionEvent.DoximityVerify()
    class ProfileDetailsButton(label: String) : TrackedEvent by EventInstance.ProfilePageDetailsButton(label)
    class ProfileAutomaticShareSettingsButton(label: String) :
        TrackedEvent by EventInstance.ProfilePageAutomaticShareSettings(label)
    class ClearCacheButton(label: String) : TrackedEvent by EventInstance.ProfilePageClearCacheButton(label)
    class ClearCacheCancelAlert : TrackedEvent by EventInstance.ProfilePageClearCacheCancel()
    class ClearCacheConfirmAlert : TrackedEvent by EventInstance.ProfilePageClearCacheConfirm()
    class ProfileSendFeedbackTarget(label: String) : TrackedEvent by InteractionEvent.SendFeedbackButton(label)
    /**
     * Unlike most of its neighbours in this group, ProfileEulaTarget is a Tap, so it reports type
     * tap to DEFAULT_DESTINATIONS with page_name profile_page and the caller's label as
     * ui_element_value.
     */
    class ProfileEulaTarget(label: String) : Tap("profile_page", "profile_page_eula_button", label)
    class ProfileNotificationsTarget(label: String) : TrackedEvent by InteractionEvent.NotificationsButton(label)
    class ProfileLogoutButtonTarget(label: String) : TrackedEvent by InteractionEvent.LogoutButton(label)
    class ProfileHelpButtonTarget : TrackedEvent by InteractionEvent.HelpButton()
    class ProfileEditName : TrackedEvent by EventInstance.ProfilePageEditName()
    class ProfilePhotoOptionSelected(label: String) : TrackedEvent by EventInstance.ProfilePagePicture(label)
    /**
     * All three values are fixed, so every DeleteAccountSubmitted reports the same map.
     */
    class DeleteAccountSubmitted : Tap("delete_account_page", "delete_account_submit_button", "delete_account")

    // Profile details page
    class EditProfessionEvent : TrackedEvent by InteractionEvent.EditProfession()
    class EditProfessionStatusEvent : TrackedEvent by InteractionEvent.EditProfessionStatus()
    class EditProfessionSpecialtyEvent : TrackedEvent by InteractionEvent.EditProfessionSpecialty()
    class EditProfessionSubspecialtiesEvent : TrackedEvent by InteractionEvent.EditProfessionSubspecialties()

    // Automatic share edit page
    class CloseButtonEvent(private val procedureId: String? = null) :
        Tap("automatic_share_edit_user_page", "close_button", "close") {
        // procedureId defaults to null, so CloseButtonEvent() omits procedure_id, while
        // CloseButtonEvent("p1") adds procedure_id p1 to the close tap.
        override fun procedureId(): String? = procedureId
    }
    class ViewButtonEvent : Tap("automatic_share_edit_user_page", "view_button", "view only")
    /**
     * The values view only and can edit contain spaces and are sent exactly as written.
     */
    class EditButtonEvent : Tap("automatic_share_edit_user_page", "edit_button", "can edit")
    /**
     * EditRemoveUserButton and EditRemoveUserCancelButton delegate to InteractionEvent, so they
     * report with that family's type and destinations rather than the Tap values around them.
     */
    class EditRemoveUserButton : TrackedEvent by InteractionEvent.RemoveUser()
    class EditRemoveUserCancelButton : TrackedEvent by InteractionEvent.RemoveUserCancel()
    class CommentEvent : TrackedEvent by InteractionEvent.SaveSettings()

    // Send feedback page
    class SendFeedbackEvent : Tap("send_feedback_page", "send_feedback", "send")
    /**
     * The checkbox events delegate to AnalyticsEvent: the checked state to SendFeedback and the
     * unchecked state to SendFeedbackHappyToBeContactedUnchecked.
     */
    class ContactCheckboxChecked : TrackedEvent by AnalyticsEvent.SendFeedback()
    class ContactCheckboxUnchecked : TrackedEvent by AnalyticsEvent.SendFeedbackHappyToBeContactedUnchecked()

    // Create account and welcome pages
    class CreateAccountPageEvent(checked: String) : Tap("create_account_page", "eula_checkbox", checked)
    /**
     * The caller's label goes through unchanged as ui_element_value; it is a non-null String, so
     * the key is always present.
     */
    class CreateAccountSubmitPage(label: String) : Tap("create_account_page", "create_account_submit_button", label)
    /**
     * The two EULA dialog taps share page create_account_eula_dialog_page and differ in both
     * element and value: agree here, close below.
     */
    class CreateAccountEulaAgreeDialog :
        Tap("create_account_eula_dialog_page", "create_account_eula_dialog_agree", "agree")
    class CreateAccountEulaCloseDialog :
        Tap("create_account_eula_dialog_page", "create_account_eula_dialog_close", "close")
    /**
     * label is nullable here, so WelcomeCreateAccountInstance(null) reports only type, page_name
     * welcome_page and ui_element_name create_account_button.
     */
    class WelcomeCreateAccountInstance(label: String?) : Tap("welcome_page", "create_account_button", label)
    class WelcomeGoogleAccountInstance : Tap("welcome_page", "google_account_button", "google")
    /**
     * trackerId is a non-null String, so item_id is always present: WelcomeLoginInstance("t1")
     * adds item_id t1 to the login tap.
     */
    class WelcomeLoginInstance(private val trackerId: String) : Tap("welcome_page", "login_button", "login") {
        override fun itemId(): String? = trackerId
    }
    class OAuthContinueTapped : TrackedEvent by InteractionEvent.OauthAccount()

    // Onboarding
    class InterestsConfirmed : TrackedEvent by InteractionEvent.OnboardingInterests()
    /**
     * InterestSelected delegates, while the profession status and subspecialty picks below are
     * Taps whose value is the caller's label.
     */
    class InterestSelected(label: String) : TrackedEvent by InteractionEvent.OnboardingSelectInterest(label)
    /**
     * Example: ProfessionStatusSelected("student") gives page_name
     * onboarding_page_select_profession_status, ui_element_name profession_status and
     * ui_element_value student, beside type tap.
     */
    class ProfessionStatusSelected(label: String) :
        Tap("onboarding_page_select_profession_status", "profession_status", label)
    class SubspecialtiesSelected(label: String) :
        Tap("onboarding_page_select_subspecialties", "subspecialty", label)

    // Video page: the caller passes the video and its status.
    open class VideoTap(
        elementName: String,
        elementValue: String?,
        private val videoUuid: String?,
        private val status: String?,
        pageName: String = "video_page",
    ) : Tap(pageName, elementName, elementValue) {
        /**
         * VideoTap adds the video to a plain tap: videoUuid becomes video_uuid and status becomes
         * video_status, and either key is dropped when its value is null.
         */
        override fun videoId(): String? = videoUuid
        /**
         * pageName comes last with a default of video_page, so each VideoTap subclass here passes
         * four arguments and reports on video_page.
         */
        override fun videoStatus(): String? = status
    }
    /**
     * Example: VideoShareWithTimestampButtonEvent("l", "u", "s") gives type tap, page_name
     * video_page, ui_element_name share_with_timestamp_button, ui_element_value l, video_uuid u
     * and video_status s.
     */
    class VideoShareWithTimestampButtonEvent(label: String?, videoUuid: String?, status: String?) :
        VideoTap("share_with_timestamp_button", label, videoUuid, status)
    class VideoShareWithUsersButtonEvent(label: String?, videoUuid: String?, status: String?) :
        VideoTap("share_with_users_button", label, videoUuid, status)
    class VideoShareButtonEvent2(label: String?, videoUuid: String?, status: String?) :
        VideoTap("share_button", label, videoUuid, status)
    /**
     * AddTagsEvent and the workflow and analytics events after it take the same two arguments as
     * the VideoTap events but delegate to AnalyticsEvent, so their maps come from that family.
     */
    class AddTagsEvent(videoUuid: String?, status: String?) :
        TrackedEvent by AnalyticsEvent.VideoPageAddTags(videoUuid, status)
    class ShowWorkflowEvent(videoUuid: String?, status: String?) :
        TrackedEvent by AnalyticsEvent.VideoPageShowWorkflow(videoUuid, status)
    class HideWorkflowEvent(videoUuid: String?, status: String?) :
        TrackedEvent by AnalyticsEvent.VideoPageHideWorkflow(videoUuid, status)
    class VideoAnalyticsEvent(videoUuid: String?, status: String?) :
        TrackedEvent by AnalyticsEvent.VideoPageVideoAnalyticsButton(videoUuid, status)
    /**
     * The value is fixed to comments, so only the video and its status come from the caller.
     */
    class VideoCommentsButtonEvent(videoUuid: String?, status: String?) :
        VideoTap("video_comments_button", "comments", videoUuid, status)
    /**
     * The step's uuid travels in item_id: VideoPageExpandStepEvent("s1") adds item_id s1 to an
     * expand tap on video_page.
     */
    class VideoPageExpandStepEvent(private val stepUuid: String) : Tap("video_page", "expand_step", "expand") {
        override fun itemId(): String? = stepUuid
    }
    class WorkflowTagOpen(private val timestamp: Long) : Tap("video_page", "workflow_tag", "open") {
        /**
         * The Long is turned into its decimal string on each read, so WorkflowTagOpen(90500L)
         * reports video_timestamp "90500".
         */
        override fun videoTimestamp(): String? = timestamp.toString()
    }

    // Workflow and comment text entry sheet: the draft text, the time of the action and the video
    // timestamp the draft is attached to.
    open class TextEntryTap(
        elementName: String,
        elementValue: String,
        private val text: String,
        private val date: String?,
        private val videoTimestamp: String,
    ) : Tap("video_page", elementName, elementValue) {
        /**
         * text and videoTimestamp are non-null in the constructor, so message and video_timestamp
         * are always present; date is the only one of the three that can drop out.
         */
        override fun message(): String? = text
        override fun date(): String? = date
        override fun videoTimestamp(): String? = videoTimestamp
    }
    /**
     * Example: WorkflowSheetStateInstance("t", "d", "10") gives ui_element_name
     * workflow_text_entry_expand_collapse_button, ui_element_value expand, message t, date d and
     * video_timestamp 10, beside type and page_name video_page.
     */
    class WorkflowSheetStateInstance(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("workflow_text_entry_expand_collapse_button", "expand", text, date, videoTimestamp)
    class CommentingExpandCollapseEvent(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("commenting_text_entry_expand_collapse_button", "collapse", text, date, videoTimestamp)
    /**
     * The three annotation events share ui_element_name workflow_annotation_type, so the value
     * objective, key_step or note is what separates them.
     */
    class WorkflowObjectiveInstance(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("workflow_annotation_type", "objective", text, date, videoTimestamp)
    class WorkflowKeyStepInstance(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("workflow_annotation_type", "key_step", text, date, videoTimestamp)
    class WorkflowNoteInstance(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("workflow_annotation_type", "note", text, date, videoTimestamp)
    class WorkflowCancelInstance(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("workflow_text_entry_cancel_button", "cancel", text, date, videoTimestamp)
    class WorkflowSaveInstance(text: String, date: String, videoTimestamp: String) :
        TextEntryTap("workflow_text_entry_save_button", "save", text, date, videoTimestamp)
    /**
     * The commenting cancel and save events pass a null date, so their maps have no date key,
     * unlike the workflow cancel and save events above.
     */
    class CommentingCancelEvent(text: String, videoTimestamp: String) :
        TextEntryTap("commenting_text_entry_cancel_button", "cancel", text, null, videoTimestamp)
    class CommentingSaveEvent(text: String, videoTimestamp: String) :
        TextEntryTap("commenting_text_entry_save_button", "save", text, null, videoTimestamp)

    // Simulation page
    class SwipeForwardEvent : TrackedEvent by AnalyticsEvent.SimulationSwitchObjectiveSwipeForward()
    /**
     * The swipe events and the objective label delegate to AnalyticsEvent, so their values come
     * from that family and not from Tap.
     */
    class SwipeBackEvent : TrackedEvent by AnalyticsEvent.SimulationSwitchObjectiveSwipeBack()
    class SimulationObjectiveLabelEvent : TrackedEvent by AnalyticsEvent.SimulationPageObjectiveLabel()
    /**
     * Imp leaves the value null and takes the element name from the caller; simulationId becomes
     * item_id and phaseId becomes phase_id. Imp("x", "s", "p") gives type tap, page_name
     * simulation_page, ui_element_name x, item_id s and phase_id p.
     */
    class Imp(uiElementName: String, private val simulationId: String?, private val phaseId: String?) :
        Tap("simulation_page", uiElementName, null) {
        override fun itemId(): String? = simulationId
        override fun phaseId(): String? = phaseId
    }
    /**
     * The restart and rating events delegate to AnalyticsEvent instances built once for each
     * object.
     */
    class RestartPreview : TrackedEvent by AnalyticsEvent.RestartLearn()
    class RestartSummativeAssessment : TrackedEvent by AnalyticsEvent.RestartSummativeAssessment()
    class PhaseThumbsDownEvent : TrackedEvent by AnalyticsEvent.PhaseRatingThumbsDownTap()

    // Server-driven page errors
    class BffPageBackButtonEvent : Tap("bff_page", "bff_page_back_button", "back")
    /**
     * The two error events use different page names and elements but the same value try_again, so
     * page_name tells the no-connection page from the server error page.
     */
    class BffPageTryAgainEvent :
        Tap("bff_page_no_connection", "bff_page_no_connection_try_again_button", "try_again")
    class BffPageServerErrorEvent : Tap("bff_page_server_error", "bff_page_error_try_again_button", "try_again")

    // Notifications page
    class PushNotificationsToggleEvent(state: String) :
        Tap("notifications_page", "push_notifications_toggle", state)
}
