/*
 * Models tap events from profile screens as objects that turn themselves into a flat key-value map
 * for tracking. EventInstance supplies type, tags and properties, and each of the eleven nested
 * classes only fixes the values behind twenty-two abstract getters, most of them null. Reading
 * properties calls every getter and copies each non-null result into a new map. On the way,
 * screen, event and action are renamed to page_name, ui_element_name and ui_element_value.
 * Instances share only the default tag list, and once an instance is constructed its getters can
 * be read in any order.
 */
package com.brilario.analytics.generated.instances

/**
 * Base class of the generated analytics event instances.
 */
abstract class EventInstance(val names: List<String> = DEFAULT_SOURCES) : TrackedEvent {
    /**
     * Holds the tag list used by any event that does not pass its own names to the constructor.
     */
    companion object {
        /**
         * All eleven nested events call the superclass constructor with no arguments. Each
         * therefore reports exactly these three entries as its tags, and all of them refer to this
         * same read-only list object.
         */
        val DEFAULT_SOURCES = listOf("pinpoint", "console", "test")
    }

    /** The fields every event here fixes; each event returns its own values. */
    abstract fun screen(): String?
    abstract fun event(): String?
    abstract fun action(): String?
    abstract fun category(): String?
    abstract fun subcategory(): String?
    abstract fun label(): String?
    abstract fun value(): String?
    abstract fun tag(): String?
    abstract fun extra(): String?
    abstract fun options(): Array<String>?
    abstract fun choices(): Array<String>?
    abstract fun destination(): String?
    abstract fun source(): String?
    abstract fun target(): String?
    abstract fun note(): String?
    abstract fun section(): String?
    abstract fun group(): String?
    abstract fun enabled(): Boolean?
    abstract fun payload(): String?
    abstract fun context(): String?
    abstract fun reason(): String?
    abstract fun detail(): String?

    /** Every event here is a tap on an element of a profile page. */
    override val type: String get() = "tap"

    /**
     * Returns the constructor list itself, so for every nested event below tags is the
     * three-element DEFAULT_SOURCES list. A subclass passing an empty list would report no tags at
     * all.
     */
    override val tags: List<String> get() = names

    // Builds a fresh map on each access; unset (null) values are left out.
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            // The init block of an anonymous HashMap subclass fills the map as it is built. It
            // calls the subclass getters, which read subclass fields, so it relies on those fields
            // already being set; read from inside the EventInstance constructor, they would still
            // be null. Because the getter rebuilds the map on every access, edits to one returned
            // map never reach later reads.
            init {
                // type is put unconditionally, so even an event whose getters all return null
                // yields the one-entry map {type=tap}.
                put("type", type)
                // The first three getters are stored under keys that differ from their names,
                // while every later key matches its getter's name. Renaming a key here changes
                // what every event reports under it.
                screen()?.let { put("page_name", it) }
                event()?.let { put("ui_element_name", it) }
                action()?.let { put("ui_element_value", it) }
                category()?.let { put("category", it) }
                subcategory()?.let { put("subcategory", it) }
                label()?.let { put("label", it) }
                value()?.let { put("value", it) }
                tag()?.let { put("tag", it) }
                extra()?.let { put("extra", it) }
                // Array values go into the map as the array objects themselves, next to plain
                // strings and a Boolean, which is why the map's value type is Any.
                options()?.let { put("options", it) }
                choices()?.let { put("choices", it) }
                destination()?.let { put("destination", it) }
                source()?.let { put("source", it) }
                target()?.let { put("target", it) }
                note()?.let { put("note", it) }
                section()?.let { put("section", it) }
                group()?.let { put("group", it) }
                // false is not null, so it would still be stored as enabled=false; only a null
                // result leaves the key out.
                enabled()?.let { put("enabled", it) }
                payload()?.let { put("payload", it) }
                context()?.let { put("context", it) }
                reason()?.let { put("reason", it) }
                // This is the last key checked. HashMap keeps no insertion order, so the order of
                // these puts does not decide the order in which the map's entries are iterated.
                detail()?.let { put("detail", it) }
            }
        }

    /**
     * Confirm event on the specialties edit screen, taking no arguments. Every other field is
     * null, so its properties come to four entries: type=tap, page_name=profile_edit_specialties,
     * ui_element_name=profile_edit_specialties_click_confirm and ui_element_value=confirm.
     */
    class ProfileEditSpecialtiesConfirm : EventInstance() {
        /**
         * Each field shares its name with an override below. Kotlin keeps properties and functions
         * apart, so screen() returns this field rather than calling itself.
         */
        val screen: String = "profile_edit_specialties"
        val event: String = "profile_edit_specialties_click_confirm"
        val action: String = "confirm"
        
        /**
         * These nineteen null fields make their matching keys drop out of properties. Giving any
         * one of them a value is enough to add that key to the map.
         */
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        /**
         * Each override hands back its field unchanged, so the base class sees exactly the values
         * declared above.
         */
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Selection event on the specialties screen whose action comes from the caller. For example,
     * ProfileEditSelectSpecialties("oncology") yields page_name=profile_edit_specialties,
     * ui_element_name=profile_edit_select_specialties and ui_element_value=oncology.
     */
    class ProfileEditSelectSpecialties constructor(action: String) : EventInstance() {
        val screen: String = "profile_edit_specialties"
        val event: String = "profile_edit_select_specialties"
        /**
         * The right-hand action is the constructor parameter, stored in the property of the same
         * name. The parameter type is non-null, so ui_element_value is present in every map this
         * event builds.
         */
        val action: String = action
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Confirm event for the subspecialties screen, built the same way as
     * ProfileEditSpecialtiesConfirm. Both confirm events fix action to confirm, so their maps
     * differ only in page_name and ui_element_name.
     */
    class ProfileEditSubspecialtiesConfirm : EventInstance() {
        val screen: String = "profile_edit_subspecialties"
        val event: String = "profile_edit_subspecialties_click_confirm"
        val action: String = "confirm"
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Caller-chosen selection on the subspecialties screen. ProfileEditSelectSubspecialties("a")
     * produces four entries ending in ui_element_value=a. Two instances built with different
     * arguments differ only in that entry.
     */
    class ProfileEditSelectSubspecialties constructor(action: String) : EventInstance() {
        val screen: String = "profile_edit_subspecialties"
        val event: String = "profile_edit_select_subspecialties"
        /**
         * The event name differs from the subspecialties confirm event's name, although both
         * report the same page_name.
         */
        val action: String = action
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Tap on the automatic share settings button of the profile page. The caller passes the
     * action, which becomes ui_element_value under page_name=profile_page.
     */
    class ProfilePageAutomaticShareSettings constructor(action: String) : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "profile_page_automatic_share_settings_button"
        val action: String = action
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Tap on the profile picture. Like the other caller-driven events, it reports only type,
     * page_name, ui_element_name and the given action.
     */
    class ProfilePagePicture constructor(action: String) : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "profile_page_picture"
        val action: String = action
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Tap on the clear cache button itself, with a caller-given action. Its ui_element_name,
     * clear_cache_button, does not begin with the profile_page_ prefix carried by the names of the
     * other profile page buttons, even though page_name is still profile_page.
     */
    class ProfilePageClearCacheButton constructor(action: String) : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "clear_cache_button"
        /**
         * Holds whatever string the caller passed in, stored unchanged as ui_element_value.
         */
        val action: String = action
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Cancel choice in the clear cache confirmation alert. It shares
     * ui_element_name=clear_cache_confirmation_alert with ProfilePageClearCacheConfirm, so the two
     * events are told apart only by ui_element_value, here clear_cache_cancel.
     */
    class ProfilePageClearCacheCancel : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "clear_cache_confirmation_alert"
        /**
         * This fixed value is the only field in which this class differs from the confirm class
         * below.
         */
        val action: String = "clear_cache_cancel"
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Confirm choice in the same alert, with no arguments. Its map is {type=tap,
     * page_name=profile_page, ui_element_name=clear_cache_confirmation_alert,
     * ui_element_value=clear_cache_confirm}.
     */
    class ProfilePageClearCacheConfirm : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "clear_cache_confirmation_alert"
        /**
         * Changing this value to match the cancel class would make the two alert events produce
         * equal maps.
         */
        val action: String = "clear_cache_confirm"
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Tap on the profile details button with a caller-given action. As with every nested class,
     * tags stays the default three-entry list because no names are passed to EventInstance.
     */
    class ProfilePageDetailsButton constructor(action: String) : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "profile_page_details_button"
        /**
         * Any caller string, including one that repeats a fixed action used by another class, is
         * stored without any check.
         */
        val action: String = action
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

    /**
     * Edit name tap with every value fixed, so the class takes no arguments. Every instance yields
     * a properties map with the same four entries, ending in ui_element_value=edit_name.
     */
    class ProfilePageEditName : EventInstance() {
        val screen: String = "profile_page"
        val event: String = "profile_page_edit_name"
        /**
         * Changing this constant changes ui_element_value for every edit name event reported
         * afterwards.
         */
        val action: String = "edit_name"
        
        val destination: String? = null
        val choices: Array<String>? = null
        val value: String? = null
        val source: String? = null
        val label: String? = null
        val target: String? = null
        val detail: String? = null
        val enabled: Boolean? = null
        val category: String? = null
        val options: Array<String>? = null
        val context: String? = null
        val group: String? = null
        val reason: String? = null
        val subcategory: String? = null
        val extra: String? = null
        val payload: String? = null
        val note: String? = null
        val tag: String? = null
        val section: String? = null
        
        /**
         * As in the other nested classes, these overrides are the only link between the fields
         * above and the map that properties builds.
         */
        override fun screen(): String? = screen
        override fun event(): String? = event
        override fun action(): String? = action
        override fun category(): String? = category
        override fun subcategory(): String? = subcategory
        override fun label(): String? = label
        override fun value(): String? = value
        override fun tag(): String? = tag
        override fun extra(): String? = extra
        override fun options(): Array<String>? = options
        override fun choices(): Array<String>? = choices
        override fun destination(): String? = destination
        override fun source(): String? = source
        override fun target(): String? = target
        override fun note(): String? = note
        override fun section(): String? = section
        override fun group(): String? = group
        override fun enabled(): Boolean? = enabled
        override fun payload(): String? = payload
        override fun context(): String? = context
        override fun reason(): String? = reason
        override fun detail(): String? = detail
    }

}
