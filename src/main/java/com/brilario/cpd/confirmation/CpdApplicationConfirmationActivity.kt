/*
 * Shows the confirmation screen after a CPD application and records a page-view analytics event on
 * creation; the toolbar's navigation button finishes it. The description text embeds the support
 * address as a clickable span. Tapping it builds a mailto send intent and launches it, with an
 * action event, only when some app can handle it.
 */
package com.brilario.cpd.confirmation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.Analytics
import androidx.appcompat.app.AppCompatActivity
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsActionEvents
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.cpd.databinding.ActivityCpdApplicationConfirmationBinding
import com.brilario.core.extensions.setClickableSpan

class CpdApplicationConfirmationActivity : AppCompatActivity() {

    /**
     * Thread-safety is turned off because the binding is only read from onCreate on the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCpdApplicationConfirmationBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        Analytics.track(AnalyticsEvents.CpdConfirmationPage())

        binding.cpdToolbar.setNavigationOnClickListener {
            finish()
        }

        val description = resources.getString(R.string.cpd_certificate_completion_desciption_format, "support@company.example")
        binding.cpdCompletionDescription.setClickableSpan(description, "support@company.example", true) {
            // Opens a mail app addressed to support, if one is installed
            val intent = Intent(Intent.ACTION_SENDTO)
            // The bare "mailto:" data limits SENDTO to email apps, and the recipient goes in
            // through EXTRA_EMAIL instead.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            // Without this check, startActivity would throw ActivityNotFoundException when no mail
            // app exists. The action event is recorded only when an app actually opens.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                Analytics.track(AnalyticsActionEvents.CpdApplicationConfirmationPage())
            }
        }
    }
}
