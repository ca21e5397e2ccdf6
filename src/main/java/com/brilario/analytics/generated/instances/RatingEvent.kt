/*
 * Defines a closed set of rating tap events and turns each one's fixed field values into an
 * analytics property map. The base class declares one abstract getter per field. Each read of
 * properties calls every getter and copies the non-null results into a new map under their output
 * keys, renaming screen, button and action on the way. Each nested subtype backs its getters with
 * same-named constant properties, so the subtype chosen is the whole input and instances carry no
 * per-call data. Instances start with the companion's environment list as their tags.
 */
package com.brilario.analytics.generated.instances

/**
 * Being sealed, the class can only be extended in its own package and module; the eleven nested
 * classes below are the shown subtypes, and a when over a RatingEvent that lists them all needs no
 * else branch.
 */
sealed class RatingEvent : TrackedEvent {

  /**
   * Because environments lives in the companion, listOf runs once, when the companion is first
   * initialized, rather than once per event.
   */
  companion object {
    /**
     * A single read-only list of three fixed strings; every instance's default tags refers to this
     * same object until its tags are reassigned.
     */
    val environments =
        listOf("pinpoint", "console", "test")
  }

  /**
   * Every instance starts with the companion's environments; the list can be replaced after
   * construction.
   */
  override var tags: List<String> = environments

  /** The fields every rating event fixes; each subtype returns its own values. */
  abstract fun note(): String?
  abstract fun status(): String?
  abstract fun enabled(): Boolean?
  abstract fun medium(): String?
  abstract fun topic(): String?
  abstract fun subject(): String?
  abstract fun screen(): String?
  abstract fun label(): String?
  abstract fun category(): String?
  abstract fun origin(): String?
  abstract fun target(): String?
  abstract fun items(): Array<String>?
  abstract fun options(): Array<String>?
  abstract fun button(): String?
  abstract fun action(): String?
  abstract fun context(): String?
  abstract fun mode(): String?
  abstract fun source(): String?
  abstract fun section(): String?
  abstract fun reference(): String?
  abstract fun variant(): String?
  abstract fun detail(): String?

  /** Every rating event is a tap on a rating button. */
  override val type: String get() = "tap"

  // Builds a fresh map on each access; unset (null) values are left out.
  override val properties: Map<String, Any>
    get() = object : HashMap<String, Any>() {
      // The puts run inside the initializer of an anonymous HashMap subclass, so the map is
      // already filled when the getter returns it; each read builds a new map and calls all
      // twenty-two field getters again.
      init {
        // type is put unconditionally, so the map is never empty; it is always tap here because
        // none of the shown subtypes overrides type.
        put("type", type)
        // Each let skips the put when its getter returns null, so an unset field leaves no key at
        // all rather than a null value, which Map<String, Any> could not hold anyway.
        note()?.let { put("note", it) }
        status()?.let { put("status", it) }
        // enabled is stored as a Boolean, not as text, so anyone reading the map must expect
        // values of more than one type.
        enabled()?.let { put("enabled", it) }
        medium()?.let { put("medium", it) }
        topic()?.let { put("topic", it) }
        subject()?.let { put("subject", it) }
        // screen is stored under the key page_name, not screen; renaming this key changes what
        // every subtype reports as its page.
        screen()?.let { put("page_name", it) }
        label()?.let { put("label", it) }
        category()?.let { put("category", it) }
        origin()?.let { put("origin", it) }
        target()?.let { put("target", it) }
        // items and options are stored as the arrays themselves; array equals compares identity,
        // so two maps holding arrays with equal contents would not compare equal.
        items()?.let { put("items", it) }
        options()?.let { put("options", it) }
        // button and action become ui_element_name and ui_element_value; together with page_name
        // these are the only fields that every shown subtype sets.
        button()?.let { put("ui_element_name", it) }
        action()?.let { put("ui_element_value", it) }
        context()?.let { put("context", it) }
        mode()?.let { put("mode", it) }
        source()?.let { put("source", it) }
        section()?.let { put("section", it) }
        reference()?.let { put("reference", it) }
        variant()?.let { put("variant", it) }
        // HashMap keeps no insertion order, so the order of these puts says nothing about the
        // order in which the keys are later iterated.
        detail()?.let { put("detail", it) }
      }
    }

  /**
   * The rate-dialog tap: its map is exactly type=tap, page_name=rate_dialog,
   * ui_element_name=rate_dialog_button and ui_element_value=rate_dialog_rate, because every other
   * field is null.
   */
  class RateDialog : RatingEvent() {
    /**
     * Declared without a type, so screen is a non-null String, and the override screen() returns
     * String, which narrows the base's String? return type.
     */
    val screen = "rate_dialog"

    val button = "rate_dialog_button"

    val action = "rate_dialog_rate"

    /**
     * Each null field makes its getter return null, which drops that key from properties; giving
     * one a value here is enough to add that key to this subtype's map.
     */
    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    /**
     * Kotlin lets a function share its name with a property, so note() returns the property note
     * rather than calling itself, and there is no recursion.
     */
    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * Thumbs-up rated as accurate, traced: properties gives type=tap, page_name=phase_rating_page,
   * ui_element_name=phase_rating_thumbs_up and ui_element_value=accurate.
   */
  class ThumbsUpAccurate : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_up"

    val action = "accurate"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * Shares screen and button with ThumbsUpAccurate, so only ui_element_value, challenging versus
   * accurate, tells the two thumbs-up choices apart in the map.
   */
  class ThumbsUpChallenging : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_up"

    val action = "challenging"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * This and every thumbs-down subtype below set phase_rating_page and phase_rating_thumbs_down,
   * so their maps differ only in ui_element_value.
   */
  class ThumbsDownOther : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "other"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * The action value contains a space and goes into the map unchanged, giving ui_element_value=too
   * simple.
   */
  class ThumbsDownTooSimple : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "too simple"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * Example: properties on a new ThumbsDownTooHard holds four entries, type=tap,
   * page_name=phase_rating_page, ui_element_name=phase_rating_thumbs_down and ui_element_value=too
   * hard.
   */
  class ThumbsDownTooHard : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "too hard"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * Like the other subtypes, this class has no constructor parameters and only vals, so every
   * instance reports the same map; only its tags can differ, through the inherited var.
   */
  class ThumbsDownTooEasy : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "too easy"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * Its value, inaccurate, mirrors ThumbsUpAccurate's accurate, but it is reported under the
   * thumbs_down button rather than thumbs_up.
   */
  class ThumbsDownInaccurate : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "inaccurate"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * This is a plain class, not a data class, so two instances are not equal to each other even
   * though their properties maps are equal by content.
   */
  class ThumbsDownBoring : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "boring"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * Each nested class calls the no-argument RatingEvent constructor, so tags starts as the
   * companion's list here, as in every subtype.
   */
  class ThumbsDownConfusing : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "confusing"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    override fun detail() = detail
  }

  /**
   * The longest action value; it is lowercase with spaces and is stored unchanged as
   * ui_element_value.
   */
  class ThumbsDownNotWhatLookingFor : RatingEvent() {
    val screen = "phase_rating_page"

    val button = "phase_rating_thumbs_down"

    val action = "not what i was looking for"

    val category: String? = null
    val label: String? = null
    val detail: String? = null
    val context: String? = null
    val origin: String? = null
    val target: String? = null
    val items: Array<String>? = null
    val options: Array<String>? = null
    val reference: String? = null
    val section: String? = null
    val variant: String? = null
    val mode: String? = null
    val status: String? = null
    val source: String? = null
    val enabled: Boolean? = null
    val medium: String? = null
    val note: String? = null
    val topic: String? = null
    val subject: String? = null

    override fun note() = note

    override fun status() = status

    override fun enabled() = enabled

    override fun medium() = medium

    override fun topic() = topic

    override fun subject() = subject

    override fun screen() = screen

    override fun label() = label

    override fun category() = category

    override fun origin() = origin

    override fun target() = target

    override fun items() = items

    override fun options() = options

    override fun button() = button

    override fun action() = action

    override fun context() = context

    override fun mode() = mode

    override fun source() = source

    override fun section() = section

    override fun reference() = reference

    override fun variant() = variant

    /**
     * As in every subtype, detail stays null, so no detail key ever reaches this event's map.
     */
    override fun detail() = detail
  }

}
