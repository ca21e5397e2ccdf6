package androidx.compose.ui.platform

import com.brilario.data.sharedpreferences.VerificationPreferences
import com.brilario.data.user.UserRepositoryImpl

/**
 * The verification dialog's presenter, app code that R8 moved into this package. saveVerificationRequestTime() runs when the
 * dialog is shown and when the user picks VERIFY: it stores, in the verification preferences, when
 * the signed-in user was last asked to verify.
 */
class VerificationDialogPresenter(
    val userRepository: UserRepositoryImpl,
    val preferences: VerificationPreferences,
) {

    fun saveVerificationRequestTime() {
        val userId = userRepository.getCachedUser()?.userId ?: return
        preferences.prefs.edit().putLong(KEY_REQUESTED_AT + userId, System.currentTimeMillis()).apply()
    }

    private companion object {
        const val KEY_REQUESTED_AT = "verification_requested_at_"
    }
}
