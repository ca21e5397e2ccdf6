/*
 * Checks the name step: text typed into the Compose first and last name fields is saved on the
 * server, trimmed, and the confirm button moves on to the profession step. The fields are driven
 * through Compose semantics actions, found by test tag in the activity's Compose view tree.
 */
package com.brilario.onboarding.steps.name

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.brilario.bff.StubServerApp
import com.brilario.onboarding.SignedUpUser
import com.brilario.onboarding.start
import com.brilario.onboarding.steps.profession.OnBoardingProfessionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class OnBoardingNameActivityTest {

    @Test
    fun savesTheTypedNamesAndGoesOnToTheProfession() = SignedUpUser().use { user ->
        val step = start<OnBoardingNameActivity>(user.navigate { it.navigateToName(false) })
        // The surrounding spaces are deliberate; the server must end up holding "Ann".
        step.action("FirstNameTextField", SemanticsActions.SetText)(AnnotatedString(" Ann "))
        step.action("LastNameTextField", SemanticsActions.SetText)(AnnotatedString("Lee"))
        // Advances the main looper 200 ms so the entered text has been processed before the
        // confirm click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        step.action("confirmNameButton", SemanticsActions.OnClick)()

        assertEquals(OnBoardingProfessionActivity::class.java.name, user.nextStarted().component!!.className)
        assertEquals("Ann", user.details().get("first_name").asString)
        assertEquals("Lee", user.details().get("last_name").asString)
    }

    /** The action of the Compose node tagged [tag] (or of its first descendant that has one). */
    private fun <T : Function<Boolean>> Activity.action(tag: String, key: SemanticsPropertyKey<AccessibilityAction<T>>): T {
        // Walks the view tree depth-first and collects every view that is a ViewRootForTest; only
        // the first one is searched.
        fun roots(view: View): List<ViewRootForTest> = if (view is ViewRootForTest) listOf(view)
            else (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { roots((view as ViewGroup).getChildAt(it)) }
        // Depth-first: a node's own action wins, otherwise the first child subtree that has one.
        fun search(node: SemanticsNode): T? = node.config.getOrNull(key)?.action ?: node.children.firstNotNullOfOrNull(::search)
        // With mergingEnabled false, the unmerged semantics tree is searched, so tags on inner
        // nodes are found; first throws if no node has the tag.
        val tagged = roots(window.decorView).first().semanticsOwner.getAllSemanticsNodes(false)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
        // Fails with a NullPointerException when neither the tagged node nor any descendant has
        // the requested action.
        return search(tagged)!!
    }
}
