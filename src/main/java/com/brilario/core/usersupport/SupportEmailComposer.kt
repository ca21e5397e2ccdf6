/*
 * Opens an email app with a support message: the given recipient, a localized subject, and a body
 * of four blank lines followed by a JSON device-info block. The intent is started only if some
 * activity resolves it; otherwise the call does nothing.
 */
package com.brilario.core.usersupport

import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.brilario.R

class SupportEmailComposer(private val activity: AppCompatActivity) {
    fun sendSupportEmail(recipient: String?) {
        val deviceInfo = buildDeviceInfo()
        val i = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with mailto: data restricts the handlers to email apps.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
            putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_email_subject))
            putExtra(Intent.EXTRA_TEXT, "\n\n\n\n" + deviceInfo)
        }
        if (i.resolveActivity(activity.packageManager) != null) activity.startActivity(i)
    }

    private fun buildDeviceInfo(): String {
        val fields = mapOf(
            "platform" to "Android",
            "version" to "7.12.0"
        )
        // Gson turns the two-entry map into a flat JSON object with platform and version keys.
        return Gson().toJson(fields)
    }
}
