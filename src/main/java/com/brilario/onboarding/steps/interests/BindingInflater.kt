/*
 * Inflates the interests onboarding layout without a parent and builds an OnboardingToolbarBinding
 * from its child views, as the initializer of a lazy binding property. Each child is found by id
 * through required, so a layout that lacks any expected id fails on first access to the binding.
 * The root view, cast to ConstraintLayout, fills both the first and the fourth constructor slot.
 */
package com.brilario.onboarding.steps.interests

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brilario.R
import com.brilario.onboarding.databinding.OnboardingToolbarBinding

class BindingInflater(private val activity: AppCompatActivity) :
    () -> OnboardingToolbarBinding {

    override fun invoke(): OnboardingToolbarBinding {
        // With a null parent and attachToRoot false, the view is returned unattached;
        // setContentView attaches it later.
        val root = activity.layoutInflater.inflate(R.layout.activity_onboarding_interests, null, false)
        val confirmButton: Button = root.required(R.id.confirm_button)
        val interestsRecyclerView: RecyclerView = root.required(R.id.interests_recycler_view)
        // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
        val constraintLayout = root as ConstraintLayout
        val interestsToolbar: Toolbar = root.required(R.id.interests_toolbar)
        val loadingAnimation: ProgressBar = root.required(R.id.loading_animation)
        val textView: TextView = root.required(R.id.onboarding_interests_toolbar_text)
        val onboardingProgress: ProgressBar = root.required(R.id.onboarding_progress)
        val skipButton: TextView = root.required(R.id.skip_button)
        return OnboardingToolbarBinding(
            constraintLayout,
            confirmButton,
            interestsRecyclerView,
            constraintLayout,
            interestsToolbar,
            loadingAnimation,
            onboardingProgress,
            skipButton
        )
    }

    /**
     * T is inferred from the declared type at each call site; a missing id throws
     * NullPointerException naming the resource through getResourceName.
     */
    private fun <T : View> View.required(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
