/*
 * Success callback for a name edit: it ignores the returned user, sets RESULT_OK on the
 * navigator's activity and finishes that activity.
 */
package com.brilario.profile.edit.name

import android.app.Activity
import com.brilario.domain.user.UserModel

class FinishWithResultLambda internal constructor(
    private val viewModel: EditNameViewModel
) : Function1<UserModel, Unit>{

    override fun invoke(userModel: UserModel) {
        viewModel.navigator.activity.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
