/*
 * Operations the settings screen provides, so a presenter can show consent state, loading, errors
 * and connection problems without touching the UI.
 */
package com.brilario.profile.settings

interface SettingsView {

    fun setMarketingConsentStatus(isChecked: Boolean)

    fun showMarketingStatusLoading()

    fun showMarketingStatusError()

    fun showGetMarketingStatusError()

    fun showMarketingStatusUpdateError()

    fun showDeleteAccountError()

    fun toggleMarketingStatus()

    fun showMarketingStatusAsItWas()

    fun showConnectionErrorMessage()

}
