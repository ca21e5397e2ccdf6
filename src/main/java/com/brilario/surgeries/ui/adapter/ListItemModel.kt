package com.brilario.surgeries.ui.adapter

/**
 * One row of the surgeries list: a section or a video. Its title names a group when the group
 * opens.
 */
interface ListItemModel {
    val title: String?
}
