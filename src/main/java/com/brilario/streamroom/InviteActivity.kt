/*
 * Hosts the invite screen. onCreate builds a view model factory from a new API client, the app
 * component's repository and a new data source, then shows the composable screen. It then stores
 * the intent's uuid on the view model and starts its load on the io dispatcher in viewModelScope.
 * The factory must be set before the view model is first read.
 */
package com.brilario.streamroom

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.brilario.core.compose.theme.AppTheme
import com.brilario.MainApplication
import com.brilario.data.api.RemoteApiClient
import com.brilario.invite.InviteLoadCoroutine
import com.brilario.invite.InviteViewModel
import com.brilario.invite.InviteViewModelFactory
import com.brilario.invite.compose.data.InviteDataSource
import kotlinx.coroutines.launch

class InviteActivity: AppCompatActivity() {
    /**
     * Assigned in onCreate. Reading viewModel before that throws, because the delegate's factory
     * lambda reads this lateinit property.
     */
    lateinit var factory: InviteViewModelFactory

    private val viewModel: InviteViewModel by viewModels {
        factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assemble the view model factory from the app component
        val appComponent = (application as MainApplication).appComponent
        val remoteApiClient = RemoteApiClient()
        val monitoringRepository = appComponent.getStreamroomRepository()
        dagger.internal.Preconditions.checkNotNull(monitoringRepository)
        val inviteDataSource = InviteDataSource()
        factory = InviteViewModelFactory(remoteApiClient, monitoringRepository, inviteDataSource)

        setContent {
            AppTheme {
                InviteScreen(this@InviteActivity)
            }
        }
        viewModel.apply {
            uuid = intent?.getStringExtra("uuid")
            viewModelScope.launch(dispatchers.io, block = InviteLoadCoroutine(this, null))
        }
    }
}
