/*
 * The activity builds the stream room's objects by hand in onCreate. One CoroutineDispatchers is
 * shared by the Telestrator, the OpentokManager with its listeners, and the StreamPresenter, which
 * receives them all and gets this activity as its view. The Compose content only collects the
 * presenter's state flows and passes UI events to presenter.delegate. The lifecycle drives the
 * session: onResume hands the room id to the delegate, onPause reports the pause, and onDestroy
 * disconnects the session and stops the foreground service started in onCreate.
 */
package com.brilario.streamroom

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import com.brilario.MainApplication
import com.brilario.data.api.CoroutineDispatchers
import com.brilario.streamroom.compose.StreamScreen
import com.brilario.streamroom.opentok.OpentokManager
import com.brilario.streamroom.opentok.OpentokService
import com.brilario.streamroom.opentok.audio.AudioLevelManager
import com.brilario.streamroom.opentok.listeners.PublishStreamListener
import com.brilario.streamroom.opentok.listeners.PublisherReconnectionListener
import com.brilario.streamroom.opentok.listeners.StreamPropertiesListener
import com.brilario.streamroom.opentok.listeners.StreamSessionListener
import com.brilario.streamroom.opentok.listeners.TelestrationSignalListener
import com.brilario.streamroom.telestration.Telestrator

/**
 * A live stream room, opened from a /rooms/{uuid} link (UrlNavigator.openStreamRoom, the room's
 * uuid in the "uuid" extra): joins the room through StreamPresenter, keeps the call in
 * OpentokService while open, and shows the room's StreamScreen (the main feed, shared screen, pinned
 * participant and participants pages, and the room's controls) with the presenter's states and callbacks.
 */
class StreamActivity : AppCompatActivity(), StreamView {

    /**
     * lateinit and set in onCreate; onResume, onPause and onDestroy use it, and the activity
     * lifecycle runs onCreate before all of them.
     */
    lateinit var presenter: StreamPresenter

    /**
     * Read again on each access. A missing extra gives an empty string, not null.
     */
    private val roomId: String get() = intent.getStringExtra("uuid").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the application class to be MainApplication.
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
        // The telestrator has to exist before the manager because the manager's
        // TelestrationSignalListener takes it. That is why the stroke callback, which sends
        // through the manager, can only be wired afterwards.
        telestrator.onStrokeCommitted = TelestrationPathSender(manager)
        // The view is set before setContent and onResume, so presenter callbacks can reach this
        // activity from the start.
        presenter = StreamPresenter(dispatchers, repository, manager, telestrator).also { it.view = this }
        // With startForegroundService, the started service must itself call startForeground within
        // the platform's time limit.
        ContextCompat.startForegroundService(this, Intent(this, OpentokService::class.java))

        setContent {
            // The delegate is read once per composition, and its methods are passed on as function
            // references.
            val delegate = presenter.delegate
            StreamScreen(
                presenter.participantsFlow.collectAsState(), presenter.streamFlow.collectAsState(),
                presenter.publisherFlow.collectAsState(), presenter.subscribersFlow.collectAsState(),
                presenter.isMuted.collectAsState(), presenter.isVideoActive.collectAsState(),
                presenter.isTelestrating.collectAsState(), presenter.errorFlow,
                ::finish, delegate::onMuteClicked, delegate::onVideoActiveClicked, ::onLeave,
                delegate::onTelestrationButtonClicked, delegate::onStreamChanged, telestrator,
                presenter.isLoading.collectAsState(), delegate::onParticipantsVisibilityChanged,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.delegate.onSessionResumed(roomId)
    }

    override fun onPause() {
        // Pause is reported before super.onPause, mirroring onResume, which calls super first.
        presenter.delegate.onSessionPaused()
        super.onPause()
    }

    override fun onDestroy() {
        // With no session, the safe call skips the disconnect.
        presenter.openTokManager.session?.disconnect()
        // Stops the service started in onCreate, so the call does not outlive the screen.
        stopService(Intent(this, OpentokService::class.java))
        super.onDestroy()
    }

    /**
     * Closes the room the same way as the back action passed to StreamScreen. Cleanup then runs in
     * onDestroy.
     */
    override fun onLeave() {
        finish()
    }

    override fun onFinish() {
        finish()
    }
}
