package com.brilario.welcome.welcome

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The welcome screen, started after the manifest's start-up provider as on a device (see AppStartTest). */
fun startWelcome(): WelcomeActivity {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    return Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
}

/** The node of the activity's Compose content that carries the test tag, or null. */
fun Activity.composeNode(tag: String): SemanticsNode? {
    shadowOf(Looper.getMainLooper()).idle()
    val content = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
    fun find(node: SemanticsNode): SemanticsNode? =
        if (node.config.getOrNull(SemanticsProperties.TestTag) == tag) node else node.children.firstNotNullOfOrNull(::find)
    return find((content.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
}

/** Clicks the tagged node as a tap would, then lets the main looper run. */
fun Activity.clickCompose(tag: String) {
    composeNode(tag)!!.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}
