package com.brilario.onboarding.steps.findprocedures

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brilario.R
import com.brilario.onboarding.OnBoardingNavigator
import com.brilario.onboarding.databinding.OnboardingStepBinding

/**
 * Where onboarding starts or resumes (launch with an incomplete profile, back from the name
 * step): it says what the steps are for, and its button opens the first step.
 */
class FindYourProceduresActivity : AppCompatActivity() {

    /**
     * Told when the user asks to go (back) into the onboarding steps.
     */
    interface Listener {
        fun onBackToOnboarding()
    }

    /**
     * Set in onCreate; clicks before that do nothing.
     */
    var listener: Listener? = null

    private val binding: OnboardingStepBinding by lazy(LazyThreadSafetyMode.NONE) {
        OnboardingStepBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val navigator = OnBoardingNavigator(this)
        listener = object : Listener {
            // This screen closes, so back from the name step opens it anew.
            override fun onBackToOnboarding() = navigator.navigateToName(true)
        }

        binding.titleText.setText(R.string.onboarding_find_procedures_title)
        binding.bodyText.setText(R.string.onboarding_find_procedures_body)
        binding.primaryButton.setText(R.string.onboarding_find_procedures_button)
        binding.primaryButton.setOnClickListener { listener?.onBackToOnboarding() }
    }
}
