/*
 * Builds the info screen's view binding by hand. It inflates the layout, looks up the progress
 * bar, toolbar and web view by ID, and fails at once with a NullPointerException naming any ID it
 * cannot find. The activity passes it as the initializer of its lazy binding, so it runs once, on
 * first access.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import androidx.viewbinding.ViewBindings

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.brilario.R
import com.brilario.simulation.databinding.SimulationWebBinding

class InfoBindingFactory(private val activity: AppCompatActivity) :
    () -> SimulationWebBinding {
    override fun invoke(): SimulationWebBinding {
        val inflater = activity.layoutInflater
        // With a null parent, the root's own layout parameters are not applied to a container
        // here; setContentView attaches the root later.
        val rootView = inflater.inflate(R.layout.activity_info_link, null, false)
        val progressBar = ViewBindings.findChildViewById(rootView, R.id.more_info_progressbar) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.more_info_progressbar)}")
        // The toolbar is required in the layout but is not kept in the binding
        ViewBindings.findChildViewById(rootView, R.id.more_info_toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.more_info_toolbar)}")
        val webView = ViewBindings.findChildViewById(rootView, R.id.more_info_web_view) as WebView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.more_info_web_view)}")
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return SimulationWebBinding(rootView as LinearLayout, progressBar, webView)
    }
}
