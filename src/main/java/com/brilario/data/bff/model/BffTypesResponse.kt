package com.brilario.data.bff.model

import java.util.Locale

enum class BffTypesResponse(val viewType: Int) {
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
    CONTENT_TILE(217);

    /**
     * The lowercased name that fromString matches against and that widget_type defaults use.
     */
    val value: String = name.lowercase(Locale.ROOT)

    companion object {
        // An entry whose value equals type wins; otherwise the first declared entry whose value
        // starts with type wins, so reordering entries changes prefix results; no match gives UNKNOWN.
        fun fromString(type: String): BffTypesResponse =
                BffTypesResponse.values().find { it.value == type }
                        ?: BffTypesResponse.values().find {
                            it.value.startsWith(type)
                        } ?: UNKNOWN
    }
}
