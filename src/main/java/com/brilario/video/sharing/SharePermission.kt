/*
 * The choices offered for a shared member, including removing them.
 */
package com.brilario.video.sharing

enum class SharePermission {
    VIEW_ONLY, EDIT, REMOVE;

    companion object
}
