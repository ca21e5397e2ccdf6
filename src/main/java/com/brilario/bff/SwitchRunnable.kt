/*
 * Runs one of ten jobs chosen by methodToCall on an instance that each branch casts to its own
 * type, so a mismatched code throws ClassCastException. Codes 0 to 8 handle deep links, wipe
 * cached library, phase and user data, or update screens and the tap-and-hold widget. Any other
 * code submits the create-account form.
 */
package com.brilario.bff

import android.app.Activity
import android.view.View
import androidx.activity.u
import com.brilario.analytics.AnalyticsManager
import com.brilario.data.library.LibraryRepositoryImpl
import com.brilario.data.library.source.local.LibraryCache
import com.brilario.data.resume.model.room.ResumePhaseDaoHolder
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.domain.user.UserModel
import com.brilario.library.LibraryPresenter
import com.brilario.profile.details.DetailsPresenter
import com.brilario.profile.edit.specialty.SpecialtyPresenter
import com.brilario.simulation.ui.navigationtimeline.RunnableDispatcher
import com.brilario.simulation.ui.widgets.tap.tapandhold.listener.TapAndHoldTouchListener
import com.brilario.welcome.createaccount.CreateAccountView
import io.reactivex.functions.Action

/**
 * An [Action] that runs one of several actions on [instance], chosen by [methodToCall].
 */
class SwitchRunnable(val instance: Any, val methodToCall: Int) : Action {
	override fun run() {
		when (methodToCall) {
			0 -> (instance as BffPresenter).handleDeepLink()
			1 -> (instance as LibraryRepositoryImpl).roomProcedureDataSource.clearAll()
			2 -> {
				val cache: LibraryCache = instance as LibraryCache
				// Flags procedures and specialties as already cached in one step.
				cache.setProceduresCached(true)
				cache.setSpecialtiesCached(true)
			}
			3 -> (instance as ResumePhaseDaoHolder).dao.deleteAll()
			4 -> {
				val userRepository: UserRepositoryImpl = instance as UserRepositoryImpl
				userRepository.userLocalSource.deleteAll()
				// Nulling the three stored keys drops the saved session credentials; apply()
				// writes them asynchronously.
				userRepository.sharedPrefsManager.preferences.edit().putString(
					"KEY_ACCESS_TOKEN",
					null
				).putString("KEY_REFRESH_TOKEN", null).putString("KEY_OAUTH_CLIENT_ID", null)
					.apply()
				// Reidentifies the analytics user from a fresh UserModel once the local user data
				// is wiped.
				AnalyticsManager.identifyUser(
					u.toAnalyticsUser(UserModel()),
					false
				)
			}
			5 -> (instance as LibraryPresenter).onFragmentHidden()
			// Nothing happens when the presenter has no attached view.
			6 -> (instance as DetailsPresenter).view?.hideLoading()

            7 -> {
				val specialtyPresenter = instance as SpecialtyPresenter
				// The view is the EditSpecialtyActivity the presenter drives.
				val activity: Activity = specialtyPresenter.view as Activity
				// setResult must come before finish so the caller receives RESULT_OK.
				activity.setResult(Activity.RESULT_OK)
				activity.finish()
			}
            8 -> {
				(instance as TapAndHoldTouchListener).let { tapAndHold ->
					tapAndHold.disabled = true
					// Fade out and scale up the icon
					tapAndHold.iconView?.let {
						// Each animation lasts 200 ms on the same view, and only the final scaleY
						// call sets the end action, which passes the listener to
						// RunnableDispatcher with code 7.
						it.animate().alpha(0f).duration = 200L
						it.animate().scaleX(8.0f).duration = 200L
						it.animate().scaleY(8.0f)
							.withEndAction(RunnableDispatcher(tapAndHold, 7)).duration =
							200L
					}
				
					// Hide the remaining views
					tapAndHold.ringView?.visibility = View.INVISIBLE
					tapAndHold.arcView?.visibility = View.INVISIBLE
					tapAndHold.counterView?.clearAnimation()
					tapAndHold.counterView?.visibility = View.INVISIBLE
					// Tells the callback, if one is set, that the widgets are cleared, only after
					// every view is hidden.
					tapAndHold.widgetCallback?.onWidgetsCleared()
				}
			}
			else -> {
				(instance as CreateAccountView.CreateAccountDelegate).onSubmitClicked()
			}
		}
	}
}
