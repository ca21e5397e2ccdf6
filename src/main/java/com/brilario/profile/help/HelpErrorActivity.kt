package com.brilario.profile.help

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.dispatchBackPress
import com.brilario.core.usersupport.SupportEmailComposer
import com.brilario.profile.HelpErrorScreen
import javax.inject.Inject

class HelpErrorActivity : AppCompatActivity() {

    @Inject
    lateinit var sendSupportEmailUseCase: SupportEmailComposer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The button lambdas read sendSupportEmailUseCase only when clicked. Setting it after
        // setContent still sets it before any click, but reading it during composition would fail.
        setContent {
            ThemedButton {
                HelpErrorScreen(
                    onToolbarBackClick = { dispatchBackPress() },
                    contactSupport = { sendSupportEmailUseCase.sendSupportEmail("support@helpdesk.example") }
                )
            }
        }

        sendSupportEmailUseCase = SupportEmailComposer(this)
    }
}
