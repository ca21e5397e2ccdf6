package com.brilario.video.sharing

import android.content.Intent
import androidx.compose.foundation.text.l0
import androidx.lifecycle.ViewModelProvider
import com.brilario.domain.sharing.Role
import com.brilario.video.SignedInServer
import com.brilario.video.WatchVideoTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedWithTest {

    @Test
    fun membersAreListedAndARoleIsChangedAndRevoked() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // The intent ShareWithMembersPresenter.onConfirm builds.
            val intent = Intent(app, SharedWithActivity::class.java).putExtra("PARAM_VIDEO_UUID", WatchVideoTest.VIDEO)
                .putExtra("PARAM_VIDEO_STATUS", "published")
            val activity = Robolectric.buildActivity(SharedWithActivity::class.java, intent).setup().get()
            val model = ViewModelProvider(activity, activity.viewModelFactory)[SharedWithViewModel::class.java]
            SignedInServer.idleUntil { model.viewState.value.memberList.size == 3 }
            assertEquals(Role.OWNER, model.viewState.value.memberList[0].role)

            model.onPermissionSelected(SharePermission.EDIT, "u-resident-ben")
            SignedInServer.idleUntil { roles(backend)["u-resident-ben"] == "editor" }
            model.removeUser("u-fellow-cy")
            SignedInServer.idleUntil { "u-fellow-cy" !in roles(backend) && model.viewState.value.memberList.size == 2 }
        }
    }

    private fun roles(backend: SignedInServer): Map<String, String> {
        val token = l0.s(RuntimeEnvironment.getApplication()).getOauthClient().getAccessToken()
        val users = JSONObject(backend.call("GET", "api/v3/videos/${WatchVideoTest.VIDEO}/permissions", null, token)).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }.associate { it.getString("uuid") to it.getString("role") }
    }
}
