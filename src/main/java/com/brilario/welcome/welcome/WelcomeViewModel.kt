/*
 * Builds the welcome screen's starting state and holds what its click handlers use. Construction
 * lists every environment, reads the stored current one and shows the Doximity button only for a
 * US locale. The Doximity handlers then replace uiState values and use navigator, uuidGenerator
 * and sessionUuid, while launchGoogleSignIn opens Google sign-in with a token.
 */
package com.brilario.welcome.welcome

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.utils.ContextHolder
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.data.sharedpreferences.EnvironmentPreferences.EnvironmentType
import com.brilario.navigation.AppNavigator
import com.brilario.welcome.google.GoogleSignInActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

class WelcomeViewModel(
  val endpointSharedPreferences: EnvironmentPreferences,
  val cleanDataUseCase: androidx.constraintlayout.core.CleanDataUseCase,
  val navigator: AppNavigator,
  val connectionManager: ConnectivityChecker,
  val uuidGenerator: androidx.collection.UuidGenerator,
  contextHolder: ContextHolder
) : ViewModel() {
  /**
   * Written by DoximityClickHandler on each Doximity tap; null until the first tap.
   */
  var sessionUuid: String? = null

  val localEndpoints: List<EnvironmentType>

  val mutableUiState: MutableStateFlow<WelcomeViewState>

  init {
    // Every environment, so the picker lists them all.
    localEndpoints = EnvironmentType.values().toList()
    val centralEndpoint = endpointSharedPreferences.getEnvironmentType()
    val context = contextHolder.context
    // Below API 24 only the single primary locale is compared. From 24 on, any entry in the locale
    // list counts, so locales [fr-FR, en-US] show the button, while a device whose only locale is
    // en-GB does not.
    val isUSRegion = if (Build.VERSION.SDK_INT < 24) {
      @Suppress("DEPRECATION")
      context.resources.configuration.locale == Locale.US
    } else {
      val locales = context.resources.configuration.locales
      (0 until locales.size()).map { locales.get(it) }.contains(Locale.US)
    }
    // Only three fields are set here; every other field keeps its default value.
    mutableUiState = MutableStateFlow(
      WelcomeViewState(
        currentEndpoint = centralEndpoint,
        endpoints = localEndpoints,
        doximityButtonVisible = isUSRegion
      )
    )
  }

  /**
   * Returns the very same MutableStateFlow as mutableUiState, so a write through either one is
   * seen through both.
   */
  val uiState: MutableStateFlow<WelcomeViewState> by lazy { mutableUiState }

  /**
   * One extra buffer slot lets a collected event be emitted without suspending; with no
   * subscribers, emitted events are dropped.
   */
  val eventFlow = MutableSharedFlow<ScreenState>(extraBufferCapacity = 1)

  fun launchGoogleSignIn(token: String) {
    val navigator = this.navigator
    val bundle = Bundle()
    bundle.putString("google_sign_in_token", token)
    val activity: Activity = navigator.activity
    val intent = Intent(activity, GoogleSignInActivity::class.java)
    intent.putExtras(bundle)
    activity.startActivity(intent, null)
  }
}
