/*
 * Drives the news stream against a shadowed native engine and checks its in-app message bar. Both
 * a profile prompt and a retest prompt are available, but only the hospital profile prompt shows.
 * Its OK button starts exactly one ProfileViewActivity, focused on the hospital field. The shadow
 * builds each engine reply from the request's action, and the test class installs it through
 * @Config.
 */
package com.brilario.messaging

import android.widget.LinearLayout
import com.brilario.R
import com.brilario.profile.activities.ProfileViewActivity
import com.brilario.simulation.JNIHandler
import com.brilario.stream.StreamActivity
import com.brilario.tsui.views.TSTextView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper

/**
 * The native engine's stand-in (stubs/native) holds no data; this shadow answers the engine's messaging
 * questions the way the engine does and everything else with an empty context, so the news stream has
 * an in-app message to show.
 */
@Implements(JNIHandler::class)
class EngineAskingForTheHospital {
    companion object {
        /**
         * Replaces JNIHandler's static initializer with an empty body, so none of that class setup
         * runs under the test.
         */
        @JvmStatic @Implementation fun __staticInitializer__() {}
        @JvmStatic @Implementation fun JNI_tsBrainFreeContext(rcvUuid: Int) {}
        /**
         * Every reply carries brainGuid 1, and the messaging block is added only for the two
         * actions below. For example, {"action":"displayRetest"} yields moduleName knee and
         * lastScore 40, while any other action gets brainGuid alone.
         */
        @JvmStatic @Implementation fun JNI_tsBrainProcessMessage(json: String, rcvUuid: Int, usage: String): String {
            val answer = JSONObject().put("brainGuid", 1)
            when (JSONObject(json).optString("action")) {
                "displayProfilePrompt" -> answer.put("messaging", JSONObject().put("displayProfilePrompt",
                    JSONObject().put("field", "hospital").put("inline", false)))
                "displayRetest" -> answer.put("messaging", JSONObject().put("displayRetest",
                    JSONObject().put("moduleName", "knee").put("lastScore", "40")))
            }
            return answer.toString()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.brilario.simulation.JNIHandler"], shadows = [EngineAskingForTheHospital::class])
class InAppMessageTest {

    @Test
    fun theStreamShowsTheProfilePromptOnly_andItsOkOpensTheProfileAtThatField() {
        val app = RuntimeEnvironment.getApplication()
        val stream = Robolectric.buildActivity(StreamActivity::class.java).setup().get()
        // Runs the work posted to the main looper so the message bar is filled before it is read.
        ShadowLooper.idleMainLooper()
        val bar = stream.findViewById<LinearLayout>(R.id.llMsgNewsfeed)!!
        assertEquals(String.format(app.getString(R.string.streamMsgProPrompt), app.getString(R.string.profileHospital)),
            bar.findViewById<TSTextView>(R.id.tvMessageTitle)!!.text.toString())
        assertEquals(1, bar.childCount) // the retest prompt waits while the profile prompt shows

        bar.findViewById<android.view.View>(R.id.btMessageOK)!!.performClick()
        val profile = shadowOf(app).nextStartedActivity // the newest
        assertEquals(ProfileViewActivity::class.java.name, profile.component!!.className)
        // focus carries the same field, hospital, that the shadow put in the displayProfilePrompt
        // answer.
        assertEquals("hospital", profile.getStringExtra("focus"))
        assertTrue(profile.getBooleanExtra("fromMessage", false))
        // The OK starts one profile screen, not a second one before it.
        assertEquals(0, generateSequence { shadowOf(app).nextStartedActivity }.count { it.component!!.className == ProfileViewActivity::class.java.name })
    }
}
