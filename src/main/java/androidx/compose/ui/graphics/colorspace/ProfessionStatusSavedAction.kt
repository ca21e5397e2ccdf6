package androidx.compose.ui.graphics.colorspace

import android.app.Activity
import com.brilario.profile.edit.professionstatus.ProfessionStatusPresenter
import io.reactivex.functions.Action

/**
 * Completion action chosen by switch id:
 * 6 - ProfessionStatusPresenter after the status update: ends loading and closes the screen with
 *     RESULT_OK, as the other edit screens do on success.
 */
class ProfessionStatusSavedAction(private val target: Any, private val switchId: Int) : Action {

    override fun run() {
        when (switchId) {
            6 -> {
                val presenter = target as ProfessionStatusPresenter
                presenter.view?.hideLoading()
                val activity = presenter.profileRepository.activity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            else -> throw IllegalArgumentException("Unknown switch id $switchId")
        }
    }
}
