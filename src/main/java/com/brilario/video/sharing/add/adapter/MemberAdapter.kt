/*
 * Backs a dropdown of account members. Rows are read from the suggestions list, which MemberFilter
 * rewrites, while allMembers keeps the full list that the filter searches. Each row is bound by
 * finding its three views by id and filling an initials label and a name label. It then loads the
 * avatar through Glide with a circle crop, and DrawableTarget switches between picture and
 * initials. A row view that lacks one of those ids fails with an exception naming the first absent
 * id.
 */
package com.brilario.video.sharing.add.adapter

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.loadImage
import com.brilario.core.extensions.toEmailInitial
import com.brilario.core.extensions.toInitialString
import com.brilario.core.glide.DrawableTarget
import com.brilario.domain.video.model.AccountMember
import com.brilario.video.databinding.ItemAccountMemberBinding

class MemberAdapter(
  context: Context,
  members: List<AccountMember>,
) : ArrayAdapter<AccountMember>(context, R.layout.item_account_member, members) {

  private val itemLayoutRes: Int = R.layout.item_account_member

  /**
   * Unfiltered copy of the constructor list; MemberFilter only reads it when matching.
   */
  val allMembers: ArrayList<AccountMember> = ArrayList(members)

  /**
   * Rows currently offered; it starts as the full list and is replaced on each filter publish.
   * getCount, getItem, getItemId and getView all index into it rather than into ArrayAdapter's own
   * list.
   */
  val suggestions: ArrayList<AccountMember> = ArrayList(members)

  private val memberFilter: Filter = MemberFilter(this, context)

  override fun getFilter(): Filter {
    return memberFilter
  }

  override fun getCount(): Int {
    return suggestions.size
  }

  override fun getItem(position: Int): AccountMember {
    return suggestions[position]
  }

  /**
   * The id is the member's hashCode widened to Long, so members with equal hash codes share an id.
   */
  override fun getItemId(position: Int): Long {
    return suggestions[position].hashCode().toLong()
  }

  override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
    // Reuses the recycled row when one is given; otherwise inflates item_account_member into
    // parent.
    val view = contentView ?: parent.inflate(itemLayoutRes)
    val member = suggestions[position]

    // Bind the item views by id; the first one that is missing is reported.
    var missingViewId = R.id.initials
    val initialsText = ViewBindings.findChildViewById(view, R.id.initials) as TextView?
    if (initialsText != null) {
      missingViewId = R.id.name
      val nameText = ViewBindings.findChildViewById(view, R.id.name) as TextView?
      if (nameText != null) {
        missingViewId = R.id.profile_picture
        val profilePicture = ViewBindings.findChildViewById(view, R.id.profile_picture) as ImageView?
        if (profilePicture != null) {
          view as ConstraintLayout
          val item = ItemAccountMemberBinding(profilePicture, initialsText, nameText)

          val firstName = member.firstName
          val lastName = member.lastName
          val firstNameString = firstName.firstOrNull().toInitialString()
          val lastNameString = lastName.firstOrNull().toInitialString()

          // Name-based labels need both parts non-blank; e.g. firstName "Ada" with a blank
          // lastName falls back to the email for both the initials and the name label.
          val doesHaveName = firstName.isNotBlank() && lastName.isNotBlank()

          val initials = if (doesHaveName) "$firstNameString$lastNameString" else member.email.toEmailInitial()

          initialsText.text = initials

          val currentName =
              if (doesHaveName) {
                view.context.getString(R.string.full_name_from_first_and_surname).format(firstName, lastName)
              } else {
                member.email
              }

          nameText.text = currentName

          val circleCrop = RequestOptions.circleCropTransform()
          val placeholderAction = AvatarPlaceholderAction(item)
          val loadedAction = AvatarLoadedAction(item)

          val drawableTarget = DrawableTarget(placeholderAction, loadedAction)

          // Both actions hold the same row binding, so whichever one runs last decides whether the
          // picture or the initials stay visible.
          profilePicture.loadImage(member.profilePicture, circleCrop, drawableTarget)

          return view
        }
      }
    }
    // Reached only when one lookup returned null; missingViewId then holds the id of that first
    // absent view.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
  }
}
