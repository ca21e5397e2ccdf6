package com.brilario.profile.help

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.usersupport.SendSupportEmailUseCase
import com.brilario.profile.HelpErrorScreen
import com.brilario.profile.di.ActivityModule
import com.brilario.profile.di.ProfileDependencies
import javax.inject.Inject

class HelpErrorActivity : AppCompatActivity() {

    @Inject
    lateinit var sendSupportEmailUseCase: SendSupportEmailUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button lambdas read sendSupportEmailUseCase only when clicked. Injecting after
        // setContent still sets it before any click, but reading it during composition would fail.
        setContent {
            ThemedButton {
                HelpErrorScreen(
                    onCloseClicked = { dispatchBackPress() },
                    onSendAnEmailClicked = { sendSupportEmailUseCase("support@helpdesk.example") }
                )
            }
        }

        ProfileDependencies(
            activityModule = ActivityModule(this),
            appComponent = l0.s(applicationContext)
        ).inject(this)
    }
}
