package com.brilario.streamroom

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import com.brilario.MainApplication
import com.brilario.R
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.streamroom.compose.CameraButton
import com.brilario.streamroom.compose.DrawButton
import com.brilario.streamroom.compose.LogoutButton
import com.brilario.streamroom.compose.MicButton
import com.brilario.streamroom.compose.StreamView as FeedView
import com.brilario.streamroom.opentok.OpentokManager
import com.brilario.streamroom.opentok.OpentokService
import com.brilario.streamroom.opentok.audio.AudioLevelManager
import com.brilario.streamroom.opentok.listeners.PublishStreamListener
import com.brilario.streamroom.opentok.listeners.PublisherReconnectionListener
import com.brilario.streamroom.opentok.listeners.StreamPropertiesListener
import com.brilario.streamroom.opentok.listeners.StreamSessionListener
import com.brilario.streamroom.opentok.listeners.TelestrationSignalListener
import com.brilario.streamroom.telestration.TelestrateScreen
import com.brilario.streamroom.telestration.Telestrator

/**
 * A live stream room, opened from a /rooms/{uuid} link (UrlNavigator.openStreamRoom, the room's
 * uuid in the "uuid" extra): joins the room through StreamPresenter, keeps the call in
 * OpentokService while open, and shows the main feed, the participants and the room's controls.
 */
class StreamActivity : AppCompatActivity(), StreamView {

    lateinit var presenter: StreamPresenter

    private val roomId: String get() = intent.getStringExtra("uuid").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = (application as MainApplication).appComponent
        val dispatchers = CoroutineDispatchers()
        val telestrator = Telestrator(dispatchers)
        val repository = appComponent.getStreamroomRepository()
        val manager = OpentokManager(
            dispatchers, applicationContext, appComponent.getUserRepository(), repository,
            TelestrationSignalListener(telestrator), PublishStreamListener(dispatchers),
            PublisherReconnectionListener(dispatchers), StreamPropertiesListener(dispatchers),
            StreamSessionListener(dispatchers), AudioLevelManager(dispatchers),
        )
        telestrator.onStrokeCommitted = TelestrationPathSender(manager)
        presenter = StreamPresenter(dispatchers, repository, manager, telestrator).also { it.view = this }
        ContextCompat.startForegroundService(this, Intent(this, OpentokService::class.java))

        setContent {
            val mainFeed = presenter.participantsFlow.collectAsState()
            val participants = presenter.subscribersFlow.collectAsState()
            val muted = presenter.isMuted.collectAsState()
            val videoActive = presenter.isVideoActive.collectAsState()
            val telestrating = presenter.isTelestrating.collectAsState()
            val loading = presenter.isLoading.collectAsState()
            val delegate = presenter.delegate
            Column {
                Box(Modifier.aspectRatio(16 / 9F)) {
                    val feed = mainFeed.value
                    if (feed == null) {
                        Text(
                            stringResource(if (loading.value) R.string.main_stream_feed_error else R.string.main_feed_not_streaming),
                            Modifier.testTag("MainFeedText")
                        )
                    } else {
                        FeedView(Modifier.testTag("MainFeedScreen"), feed)
                        Text(feed.name, Modifier.testTag("MainFeedName"))
                    }
                    TelestrateScreen(Modifier.aspectRatio(16 / 9F), telestrating, telestrator)
                }
                Row {
                    MicButton(Modifier.testTag("MicButton"), muted.value, delegate::onMuteClicked)
                    CameraButton(Modifier.testTag("CameraButton"), videoActive.value, delegate::onVideoActiveClicked)
                    DrawButton(Modifier.testTag("DrawButton"), telestrating.value, delegate::onTelestrationButtonClicked)
                    LogoutButton(Modifier.testTag("LeaveButton"), false, ::onLeave)
                }
                participants.value.forEach { participant ->
                    Text(
                        participant.name,
                        Modifier.testTag("Participant").clickable { delegate.onStreamChanged(participant.streamId) }
                    )
                }
                SnackbarHost(presenter.errorFlow)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.delegate.onSessionResumed(roomId)
    }

    override fun onPause() {
        presenter.delegate.onSessionPaused()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.openTokManager.session?.disconnect()
        stopService(Intent(this, OpentokService::class.java))
        super.onDestroy()
    }

    override fun onLeave() {
        finish()
    }

    override fun onFinish() {
        finish()
    }
}
