/*
 * Builds a send-to intent with a bare mailto: URI and the recipient in EXTRA_EMAIL, adds the
 * subject and the body only when they are non-null, and starts it only when some installed
 * activity resolves it; otherwise the call does nothing.
 */
package com.brilario.profile.privacy

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class ContactLauncher(private val activity: AppCompatActivity) {

    fun sendMail(
        recipient: String,
        subject: String?,
        body: String?
    ) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
        }

        subject?.let {
            intent.putExtra(Intent.EXTRA_SUBJECT, it)
        }

        body?.let {
            intent.putExtra(Intent.EXTRA_TEXT, "\n\n\n\n$it")
        }

        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
