/*
 * Holds the screen's dependencies so the activity and the load handlers can reach them, and turns
 * load results into view calls. Success hides the progress bar; an error hides it and closes the
 * screen.
 */
package com.brilario.simulation.ui.widgets.maintext.infolink

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.sharedpreferences.EnvironmentPreferences

class InfoLinkPresenter(
  val assets: AssetFileProvider,
  val scheduler: SchedulerProvider,
  val prefs: EnvironmentPreferences,
  val api: ConnectivityChecker
) : LoadCallback {

  /**
   * Null until onCreate sets it and again after onDestroy clears it; every call on it is
   * null-safe.
   */
  var view: InfoLinkView? = null

  override fun onError() {
    view?.hideLoading()
    view?.closeScreen()
  }

  override fun onSuccess() {
    view?.hideLoading()
  }
}
