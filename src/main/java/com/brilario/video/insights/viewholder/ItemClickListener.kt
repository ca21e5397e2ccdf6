/*
 * Forwards a click to the owning ObjectiveViewHolder's callback, using the position that was fixed
 * when this listener was created.
 */
package com.brilario.video.insights.viewholder

import android.view.View

class ItemClickListener(val owner: ObjectiveViewHolder, val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onClicked.invoke(position)
    }
}
