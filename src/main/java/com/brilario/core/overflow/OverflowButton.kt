/*
 * Keys naming each menu button; OverflowMenu looks up each button's view by these.
 */
package com.brilario.core.overflow

enum class OverflowButton {
    OVERVIEW,
    INSTRUMENTS,
    TEST,
    CERTIFICATES,
    PRODUCT_INFO,
    BOOKMARK,
    DOWNLOAD_ALL,
    SHARE_LINK,
    SHARE_MENU,
    MORE,
    DELETE,
    PATIENT_DETAILS
}
