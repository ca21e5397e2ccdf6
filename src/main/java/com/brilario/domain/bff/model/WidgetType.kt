/*
 * Lists the known widget kinds. Each kind is paired with a distinct integer viewType and a
 * lowercase string value that the widget classes use as their default widget_type.
 */
package com.brilario.domain.bff.model

import java.util.Locale

enum class WidgetType(val viewType: Int) {
    WELCOME(101),
    REGULAR(102),
    HERO(103),
    TEXT(104),
    WIDESCREEN(106),
    BOOKMARK(107),
    OVERFLOW_ITEM(108),
    UNKNOWN(111),
    LOADING(112),
    ERROR(113),
    NO_CONNECTION(114),
    INFO_TEXT(115),
    TAG(116),
    BUTTON(119),
    IMAGE_BUTTON(120),
    CENTERED_TEXT(121),
    PAGINATION_ANCHOR(122),
    SECTION_BUTTON(123),
    LIST_SECTION_HEADER(204),
    VERTICAL_LIST(205),
    COLLAPSING_TOOLBAR(206),
    OVERFLOW_MENU(207),
    SEGMENTED_CONTROL(210),
    SEGMENT(211),
    TAGGABLE_CELL(212),
    INFO_LINE(213),
    TAG_LIST(214),
    SEARCH_HEADER(215),
    PLAIN_TOOLBAR(216),
    CONTENT_TILE(217),
    ;

    /**
     * Locale.ROOT keeps the conversion independent of the device locale, so WIDESCREEN always
     * becomes "widescreen".
     */
    val value = this.name.lowercase(Locale.ROOT)

    companion object {}
}
