/*
 * Hosts the list of people with access, wired the same way as the invite screen. onCreate builds
 * the factory, sets the screen content, stores the intent's uuid on the view model and launches
 * its load on the io dispatcher in viewModelScope.
 */
package com.brilario.streamroom

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.brilario.core.compose.theme.AppTheme
import com.brilario.MainApplication
import com.brilario.data.api.RemoteApiClient
import com.brilario.invite.PeopleWithAccessLoadCoroutine
import com.brilario.invite.PeopleWithAccessViewModel
import com.brilario.invite.PeopleWithAccessViewModelFactory
import com.brilario.invite.compose.data.InviteDataSource
import kotlinx.coroutines.launch

class PeopleWithAccessActivity: AppCompatActivity() {
    /**
     * Must be assigned before viewModel is first read, since the delegate's lambda returns it to
     * build the view model.
     */
    lateinit var viewModelFactory: PeopleWithAccessViewModelFactory

    private val viewModel: PeopleWithAccessViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assemble the view model factory from the app component
        val appComponent = (application as MainApplication).appComponent
        val remoteApiClient = RemoteApiClient()
        val monitoringRepository = appComponent.getStreamroomRepository()
        dagger.internal.Preconditions.checkNotNull(monitoringRepository)
        val inviteDataSource = InviteDataSource()
        viewModelFactory = PeopleWithAccessViewModelFactory(remoteApiClient, monitoringRepository, inviteDataSource)

        // repeatOnLifecycle suspends here, so onCreate carries on to the uuid and load below
        // before the content is set. Each time the activity reaches STARTED again, setContent runs
        // again and replaces the content.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                setContent {
                    AppTheme {
                        PeopleWithAccessScreen(this@PeopleWithAccessActivity)
                    }
                }
            }
        }
        viewModel.apply {
            uuid = intent?.getStringExtra("uuid")
            viewModelScope.launch(dispatchers.io, block = PeopleWithAccessLoadCoroutine(this, null))
        }
    }
}
