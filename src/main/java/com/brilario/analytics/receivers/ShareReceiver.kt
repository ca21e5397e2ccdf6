/*
 * Records an analytics share event naming the class of the component the user picked in the system
 * share chooser.
 */
package com.brilario.analytics.receivers

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.activity.Analytics

import com.brilario.analytics.generated.instances.OsShareEvent

class ShareReceiver : BroadcastReceiver() {

    override fun onReceive(contet: Context?, intent: Intent?) {
        // If the chosen-component extra is missing or the intent is null, nothing is tracked.
        val clickedComponent = intent?.extras?.get(Intent.EXTRA_CHOSEN_COMPONENT) as ComponentName?
        clickedComponent?.let { component ->
            Analytics.track(
                OsShareEvent(
                    target = component.className
                )
            )
        }
    }
}
