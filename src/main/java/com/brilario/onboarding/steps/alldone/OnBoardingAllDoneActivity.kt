package com.brilario.onboarding.steps.alldone

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brilario.R
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.navigate
import com.brilario.onboarding.databinding.OnboardingStepBinding

/**
 * Last onboarding screen. It greets the user by the profession status the interests step passes
 * in EXTRA_PROFESSION_STATUS_NAME (a general greeting when there is none); its button opens home
 * in a new task and closes onboarding.
 */
class OnBoardingAllDoneActivity : AppCompatActivity() {

    private val binding: OnboardingStepBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingStepBinding.inflate(layoutInflater)
    }

    private val professionStatusName: String? by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(EXTRA_PROFESSION_STATUS_NAME)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.titleText.setText(R.string.onboarding_all_done_title)
        binding.bodyText.text = professionStatusName?.takeIf { it.isNotBlank() }
            ?.let { getString(R.string.onboarding_all_done_body_status, it) }
            ?: getString(R.string.onboarding_all_done_body)
        binding.primaryButton.setText(R.string.onboarding_all_done_button)
        binding.primaryButton.setOnClickListener {
            navigate(
                Destination.HOME,
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
            // Runs only after navigate returns.
            finish()
        }
    }

    companion object {
        const val EXTRA_PROFESSION_STATUS_NAME = "EXTRA_PROFESSION_STATUS_NAME"
    }
}
