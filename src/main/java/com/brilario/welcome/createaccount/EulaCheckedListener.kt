/*
 * Logs a tap event carrying the new checked state as a string. It then passes the current email,
 * password and that state to the delegate, which stores the credentials and re-evaluates submit.
 * It also fires for programmatic changes such as setEulaChecked and onEulaAccept.
 */
package com.brilario.welcome.createaccount

import android.widget.CompoundButton
import androidx.activity.Analytics
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.databinding.CreateAccountBinding

class EulaCheckedListener(private val activity: CreateAccountActivity, private val binding: CreateAccountBinding) :
        CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(eulaCheckBox: CompoundButton?, checked: Boolean) {
        Analytics.track(TapAnalyticsEvent.CreateAccountPageEvent(checked.toString()))
        activity.delegate?.onEulaCheckedChanged(
                binding.createAccountPageEmailInput.text.toString(),
                binding.createAccountPagePasswordInput.text.toString(),
                checked)
    }

}
