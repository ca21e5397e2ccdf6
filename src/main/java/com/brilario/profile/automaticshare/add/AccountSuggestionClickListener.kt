package com.brilario.profile.automaticshare.add

import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import com.brilario.domain.video.model.AccountMember

class AccountSuggestionClickListener(
  val textView: AutoCompleteTextView,
  val activity: AutomaticSharingAddUserActivity
) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, rowId: Long) {
    // The adapter must hold only AccountMember items; any other item fails this cast.
    val selected = textView.adapter.getItem(position) as AccountMember
    activity.addUserChip(selected)
    // Clearing the text after adding leaves the field empty for the next search.
    textView.setText("")
  }

}
