package com.brilario.profile.automaticshare.add

import android.view.View
import com.brilario.core.extensions.ContextExtensions

class ActionClickListener(
  val activity: AutomaticSharingAddUserActivity,
  val action: Int
) : View.OnClickListener {
  /**
   * When delegate is null the click does nothing; addUser gets accountModel as it is at click
   * time.
   */
  override fun onClick(view: View?) {
    // Action 0 goes back; any other action adds the chosen user
    when (action) {
      0 -> ContextExtensions.dispatchBackPress(activity)
      else -> activity.delegate?.addUser(activity.accountModel)
    }
  }

}
