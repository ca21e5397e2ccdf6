package com.brilario.core.share

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Opens the system share sheet for a text. The chosen target is reported to [receiverClass] (a
 * broadcast with Intent.EXTRA_CHOSEN_COMPONENT), e.g. for analytics.
 */
class ShareHelper(
    val context: Context,
    private val receiverClass: Class<out BroadcastReceiver>
) {

    /**
     * Shares [text] with [subject]. [newTask] starts the share sheet in a new task, which is
     * needed when [context] is not an activity (e.g. the application context).
     */
    fun share(subject: String, text: String, newTask: Boolean) {
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        var flags = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The system fills in the chosen component, so the intent must stay mutable.
            flags = flags or PendingIntent.FLAG_MUTABLE
        }
        val chosen = PendingIntent.getBroadcast(context, 0, Intent(context, receiverClass), flags)
        val chooser = Intent.createChooser(sendIntent, null, chosen.intentSender)
        if (newTask) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }
}
