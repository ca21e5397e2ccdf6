package com.brilario.welcome.termsandconditions

import android.widget.CompoundButton
import kotlinx.coroutines.flow.update

/** Enables the terms screen's accept button while its EULA box is ticked. */
class EulaCheckChangeListener(private val activity: TermsAndConditionsActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.viewModel.mutableUiState.update { it.copy(enabled = isChecked) }
    }
}
