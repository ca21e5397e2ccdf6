/*
 * Reads the invitation status for a property delegate from the invitation_status extra of the
 * activity's intent.
 */
package com.brilario.welcome.login.oauth.iam

import android.app.Activity
import com.brilario.domain.user.invitations.InvitationStatus
import kotlin.reflect.KProperty

private const val INVITATION_STATUS = "invitation_status"

/** Reads the invitation status from the extras of the activity's intent. */
class InvitationStatusProperty : (Activity, KProperty<*>) -> InvitationStatus? {

    override fun invoke(thisRef: Activity, property: KProperty<*>): InvitationStatus? {
        val value = thisRef.intent?.extras?.get(INVITATION_STATUS)
        // A missing intent, extras bundle or key gives null. A value of another type throws a
        // ClassCastException naming the key instead of being returned as null.
        if (value != null && value !is InvitationStatus) {
            throw ClassCastException("Property for $INVITATION_STATUS has different class type")
        }
        return value as InvitationStatus?
    }
}
