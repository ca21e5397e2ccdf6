/*
 * Binds sharing members to card rows. Each row shows the member's full name, email, an access line
 * built from the role and dates, and either a circle-cropped photo or the user's initials. Row
 * count and content come straight from members, a list this class never changes itself. One
 * DateHelper is shared with every holder the adapter creates. Tapping a row hands that member to
 * onItemClick.
 */
package com.brilario.profile.automaticshare.list.section.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.date.DateHelper
import com.brilario.core.extensions.HtmlStringUtils
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.loadInto
import com.brilario.core.extensions.show
import com.brilario.core.glide.DrawableTarget
import com.brilario.domain.sharing.Role
import com.brilario.domain.sharing.UserSharingSettingsModel
import java.util.TimeZone

class MemberListAdapter (
    private val onItemClick: (UserSharingSettingsModel) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal val members = mutableListOf<UserSharingSettingsModel>()
    /**
     * Created once per adapter and passed into each holder. Binding reads it back through
     * viewHolder.dateHelper, which is this same instance.
     */
    private val dateHelper = DateHelper()

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MemberViewHolder.
        val viewHolder = holder as MemberViewHolder
        val member = members[position]
        with(viewHolder.binding) {
            val user = member.user

            name.text = name.context.getString(R.string.full_name_from_first_and_surname, user.firstName, user.lastName)
            email.text = user.email

            permissions.text = run {
                // Both dates use the device's default time zone and the "dd MMM yy" pattern.
                val defaultTimeZone = TimeZone.getDefault()
                val formattedStartDateTime = viewHolder.dateHelper.formatDate(member.startDateTime,
                    "dd MMM yy", defaultTimeZone)
                // A null endDateTime leaves formattedEndDateTime null, which selects the strings
                // that take only a start date.
                val formattedEndDateTime = member.endDateTime?.let {
                    viewHolder.dateHelper.formatDate(it, "dd MMM yy", TimeZone.getDefault())
                }
                permissions.context.run {
                    // There are four cases: whether an end date exists, crossed with READ_ONLY or
                    // EDITOR. For example, an EDITOR with no end date gets
                    // editing_access_from_onwards with the start date alone. Any other role gets
                    // an empty text.
                    when {
                        formattedEndDateTime == null && member.role == Role.READ_ONLY -> {
                            getString(R.string.viewing_access_from_onwards, formattedStartDateTime)
                        }
                        formattedEndDateTime == null && member.role == Role.EDITOR -> {
                            getString(R.string.editing_access_from_onwards, formattedStartDateTime)
                        }
                        formattedEndDateTime != null && member.role == Role.READ_ONLY -> {
                            getString(R.string.viewing_access_from,
                                formattedStartDateTime, formattedEndDateTime)
                        }
                        formattedEndDateTime != null && member.role == Role.EDITOR -> {
                            getString(R.string.editing_access_from,
                                formattedStartDateTime, formattedEndDateTime)
                        }
                        else -> ""
                    }
                }
            }

            // The listener is set again on every bind, so a recycled row reports the member it now
            // shows.
            root.setOnClickListener { onItemClick(member) }

            // firstOrNull yields null for an empty first or last name, and that null is passed to
            // toStringOrEmpty instead of throwing.
            initials.text = HtmlStringUtils.toStringOrEmpty(user.firstName.firstOrNull()) +
                    HtmlStringUtils.toStringOrEmpty(user.lastName.firstOrNull())
            // The load callbacks swap visibility. A loaded picture hides the initials, and a
            // failed load hides the photo and shows the initials instead.
            photo.loadInto(
                url = user.profilePicture,
                options = RequestOptions.circleCropTransform(),
                drawableTarget = DrawableTarget(
                    onLoadFailed = {
                        photo.hide()
                        initials.show()
                    },
                    onResourceReady = {
                        photo.show()
                        initials.hide()
                    }
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is inflated from the same layout, whatever viewType is.
        return MemberViewHolder(parent.inflate(R.layout.item_automatic_share_member),
            dateHelper)
    }

}
