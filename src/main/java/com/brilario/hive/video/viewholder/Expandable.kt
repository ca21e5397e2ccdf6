/*
 * Declares how an item view is collapsed, or expanded to a given line count.
 */
package com.brilario.hive.video.viewholder

import android.view.View

interface Expandable {

    fun collapse(itemView: View)
    fun expand(maxLines: Int, itemView: View)

}
