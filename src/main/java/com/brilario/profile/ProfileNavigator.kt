/*
 * Starts the profile edit screens from the given activity. Each one packs the current values into
 * a Bundle under the Extras keys and launches for a result with its own request code: 1003 for
 * name, 1008 for profession status, 1006 for specialty and 1009 for subspecialty. Optional
 * identifiers are added only when non-null, so a receiver finds the key missing rather than null.
 * The class also resets the app to the welcome screen and opens a mail draft for account deletion.
 * The activity is public, and the click listeners launch other screens from it.
 */
package com.brilario.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brilario.R
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.Navigator
import com.brilario.profile.edit.name.EditNameActivity
import com.brilario.profile.edit.professionstatus.EditProfessionStatusActivity
import com.brilario.profile.edit.specialty.EditSpecialtyActivity
import com.brilario.profile.edit.subspecialty.EditSubSpecialtyActivity

class ProfileNavigator(val activity: AppCompatActivity) {

    fun navigateToEditName(firstName: String, lastName: String) {
        val extras = Bundle()
        extras.putString(Extras.FIRST_NAME, firstName)
        extras.putString(Extras.LAST_NAME, lastName)
        val intent = Intent(activity, EditNameActivity::class.java).apply {
            putExtras(extras)
        }
        activity.startActivityForResult(intent, 1003)
    }

    fun navigateToEditProfessionStatus(professionStatusLabel: String, specialtyLabel: String?, subSpecialtyLabel: String?, professionUuid: String, professionStatusUuid: String?) {

        val extras = Bundle()
        extras.putString(Extras.PROFESSION_UUID, professionUuid)
        extras.putString(Extras.PROFESSION_STATUS_LABEL, professionStatusLabel)
        // Specialty and subspecialty labels are added only when present; for example, a null
        // specialtyLabel leaves SPECIALTY_LABEL out of the bundle.
        specialtyLabel?.let { extras.putString(Extras.SPECIALTY_LABEL, it) }
        subSpecialtyLabel?.let { extras.putString(Extras.SUBSPECIALTY_LABEL, it) }
        // The current status uuid goes under CURRENT_PROFESSION_STATUS_UUID here, whereas the
        // specialty and subspecialty screens receive it under PROFESSION_STATUS_UUID.
        professionStatusUuid?.let { extras.putString(Extras.CURRENT_PROFESSION_STATUS_UUID, professionStatusUuid) }
        val intent = Intent(activity, EditProfessionStatusActivity::class.java).apply {
            putExtras(extras)
        }
        activity.startActivityForResult(intent, 1008)
    }

    fun navigateToEditSpecialty(
        specialtyLabel: String?,
        subSpecialtyLabel: String?,
        professionUuid: String,
        professionStatusUuid: String?,
        specialtyUuid: String?
    ) {
        val extras = Bundle()
        extras.putString(Extras.PROFESSION_UUID, professionUuid)
        // Unlike the profession status screen, both labels are put even when null, so the keys
        // exist with null values.
        extras.putString(Extras.SPECIALTY_LABEL, specialtyLabel)
        extras.putString(Extras.SUBSPECIALTY_LABEL, subSpecialtyLabel)
        // The selected specialty goes under CURRENT_SPECIALTY_UUID, while the subspecialty screen
        // gets its specialty as PARENT_SPECIALTY_UUID.
        specialtyUuid?.let { extras.putString(Extras.CURRENT_SPECIALTY_UUID, specialtyUuid) }
        professionStatusUuid?.let { extras.putString(Extras.PROFESSION_STATUS_UUID, professionStatusUuid) }
        val intent = Intent(activity, EditSpecialtyActivity::class.java).apply {
            putExtras(extras)
        }
        activity.startActivityForResult(intent, 1006)
    }

    fun navigateToEditSubspecialty(
        subSpecialtyLabel: String?,
        professionUuid: String?,
        professionStatusUuid: String?,
        specialtyUuid: String,
        subspecialtiesUuids: ArrayList<String>?
    ) {
        val extras = Bundle()
        extras.putString(Extras.SUBSPECIALTY_LABEL, subSpecialtyLabel)
        // The parent specialty uuid is required and is always stored.
        extras.putString(Extras.PARENT_SPECIALTY_UUID, specialtyUuid)
        professionUuid?.let { extras.putString(Extras.PROFESSION_UUID, professionUuid) }
        professionStatusUuid?.let { extras.putString(Extras.PROFESSION_STATUS_UUID, professionStatusUuid) }
        subspecialtiesUuids?.apply {
            if (!extras.isEmpty) {
                // The list is copied into a new ArrayList, so later changes to the caller's list
                // do not reach the bundle.
                extras.putStringArrayList(Extras.CURRENT_SUBSPECIALTIES_UUIDS, ArrayList(this))
            }
        }
        val intent = Intent(activity, EditSubSpecialtyActivity::class.java).apply {
            putExtras(extras)
        }
        activity.startActivityForResult(intent, 1009)
    }

    fun navigateToWelcome() {
        // Starts the welcome screen in a fresh task without animation
        Navigator.navigate(
            activity,
            Destination.WELCOME,
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
        // The current activity is finished right after the welcome screen is requested.
        activity.finish()
    }

    /**
     * Opens a mail to support asking to delete the account. False when no mail app can send it.
     */
    fun mailToDeleteUserAccount(): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf("help@support.example"))
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.settings_delete_account_email_subject))
        }
        // resolveActivity returns null when no installed app handles a mailto SENDTO intent;
        // returning false here keeps startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.packageManager) == null) return false
        activity.startActivity(intent)
        return true
    }

    /**
     * Bundle keys written by the navigate methods; any screen that reads these extras must use the
     * same strings.
     */
    interface Extras {
        companion object {
            const val FIRST_NAME = "EXTRA_FIRSTNAME"
            const val LAST_NAME = "EXTRA_LASTNAME"
            const val PROFESSION_STATUS_LABEL = "EXTRA_PROFESSION_STATUS_LABEL"
            const val SPECIALTY_LABEL = "EXTRA_SPECIALTY_LABEL"
            const val SUBSPECIALTY_LABEL = "EXTRA_SUBSPECIALTY_LABEL"
            const val CURRENT_PROFESSION_STATUS_UUID="EXTRA_CURRENT_PROFESSION_STATUS_UUID"
            const val CURRENT_SPECIALTY_UUID="EXTRA_CURRENT_SPECIALTY_UUID"
            const val CURRENT_SUBSPECIALTIES_UUIDS="EXTRA_CURRENT_SUBSPECIALTIES_UUIDS"
            const val PROFESSION_STATUS_UUID="EXTRA_PROFESSION_STATUS_UUID"
            const val PARENT_SPECIALTY_UUID="EXTRA_PARENT_SPECIALTY_UUID"
            const val PROFESSION_UUID="EXTRA_PROFESSION_UUID"
        }
    }

}
