/*
 * Tests a community board's screens with a board opened before each test and left after it. They
 * check the members list header and count, and that the write bar starts the add-post screen. A
 * post screen with no post must close at once, and a comment edited before a trip to the gallery
 * must survive. Two tests replace UserManager's signed-in user and user list to check the admin is
 * listed once and another member gets their profession's default avatar. They restore both in
 * finally, since UserManager is shared by every test.
 */
package com.brilario.community

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.brilario.R
import com.brilario.community.activities.CommunityActivity
import com.brilario.community.activities.CommunityAddPostActivity
import com.brilario.community.activities.CommunityDetailPostActivity
import com.brilario.users.UserManager
import com.brilario.users.UserProfession
import com.brilario.users.UserProfile
import com.brilario.utils.FileManager
import com.brilario.utils.ProfessionHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A board's screen, loading its posts through the native engine (its stand-in, stubs/native, has none). */
@RunWith(RobolectricTestRunner::class)
class CommunityBoardScreenTest {

    @After
    fun tearDown() = leaveBoard()

    @Test
    fun theBoardOpensWithItsMembersHeader_andItsWriteBarOpensANewPost() {
        openBoard()
        val app = RuntimeEnvironment.getApplication()
        // Started with no intent, so it shows the board openBoard set.
        val screen = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
        // Runs work the screen posted to the main looper while loading the board.
        ShadowLooper.idleMainLooper()
        val members = screen.findViewById<RecyclerView>(R.id.rvMemberList)!!
        // A RecyclerView creates child rows only after measure and layout; measure(0, 0) passes
        // UNSPECIFIED specs, and the 1000 by 1000 box leaves room for every row here.
        members.measure(0, 0); members.layout(0, 0, 1000, 1000)
        // The header, then the signed-in user's own row (the current user is always a member).
        assertEquals(2, members.childCount)
        // The members count reads 1, formatted with the app's own string.
        assertEquals(String.format(app.getString(R.string.communityNumMembers), 1),
            members.getChildAt(0).findViewById<TextView>(R.id.tvMembers)!!.text.toString())

        screen.findViewById<android.view.View>(R.id.llAddPost)!!.performClick()
        // The write bar must start the add-post activity.
        assertEquals(CommunityAddPostActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPostScreenOpenedWithNoPostClosesAtOnce() {
        openBoard()
        // Only created, with no extras; isFinishing shows onCreate already called finish.
        val post = Robolectric.buildActivity(CommunityDetailPostActivity::class.java).create().get()
        assertTrue(post.isFinishing)
    }

    @Test
    fun aPresetCommentTheUserEditedIsKeptWhenTheScreenComesBackFromTheGallery() {
        openBoard()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommunityDetailPostActivity::class.java)
            .putExtra("postId", "post-1").putExtra("comment", "Nice case")
        // The intent presets a comment for post-1.
        val screen = Robolectric.buildActivity(CommunityDetailPostActivity::class.java, intent).setup()
        val comment = screen.get().findViewById<EditText>(R.id.etBodyComment)!!
        comment.setText("Nice case, thanks")
        // The gallery covers the screen; picking a photo brings it back (restart runs onStart again).
        screen.pause().stop().restart().resume()
        // The user's edit must survive; reapplying the preset on return would replace it.
        assertEquals("Nice case, thanks", comment.text.toString())
    }

    @Test
    fun aSignedInAdminAmongTheBoardsUsersIsListedOnce() {
        val board = openBoard()
        val signedIn = UserManager.currentUser
        // The signed-in user is the board's admin, and their profile is loaded with the board's users.
        UserManager.currentUser = UserProfile().apply { setUserId(board.group.tsAdminId); groups.add(board.codename) }
        // Added to the board's users as well, so the same person is both admin and listed user.
        UserManager.addUser(UserManager.currentUser)
        try {
            val app = RuntimeEnvironment.getApplication()
            val screen = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val members = screen.findViewById<RecyclerView>(R.id.rvMemberList)!!
            members.measure(0, 0); members.layout(0, 0, 1000, 1000)
            // The header, then the admin's row once.
            assertEquals(String.format(app.getString(R.string.communityNumMembers), 1),
                members.getChildAt(0).findViewById<TextView>(R.id.tvMembers)!!.text.toString())
            // Still one row after the header, so the admin is not listed twice.
            assertEquals(2, members.childCount)
        } finally {
            // UserManager is global; the list is cleared and the signed-in user put back.
            UserManager.userProfiles.clear()
            UserManager.currentUser = signedIn
        }
    }

    @Test
    fun anotherMembersRowShowsTheDefaultAvatarOfTheirOwnProfession() {
        val board = openBoard()
        val app = RuntimeEnvironment.getApplication()
        val signedIn = UserManager.currentUser
        // The professions the app ships, copied and loaded as the set-up does.
        File(FileManager.getRootFilesDir(), "strings/app-jsons").apply { mkdirs() }.resolve("professions.json")
            .writeBytes(app.assets.open("strings/app-jsons/professions.json").readBytes())
        ProfessionHelper.getInstance().load()
        // A medical student signed in; an attending surgeon with no stored avatar on the same board.
        UserManager.currentUser = UserProfile().apply { setUserId(5); professionCategory = UserProfession.USER_PROFESSION_MEDICAL_STUDENT; groups.add(board.codename) }
        // A second member, an attending surgeon, given no stored avatar.
        UserManager.addUser(UserProfile().apply { setUserId(6); professionCategory = UserProfession.USER_PROFESSION_ATTENDING_SURGEON; groups.add(board.codename) })
        try {
            val screen = Robolectric.buildActivity(CommunityActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val members = screen.findViewById<RecyclerView>(R.id.rvMemberList)!!
            members.measure(0, 0); members.layout(0, 0, 1000, 1000)
            // The header, the signed-in user's row, then the surgeon's.
            val avatar = members.getChildAt(2).findViewById<android.widget.ImageView>(R.id.ivAvatar)!!.drawable
            // createdFromResId names the resource the drawable came from: the default avatar for
            // the surgeon's profession, not the signed-in user's.
            assertEquals(R.drawable.avatar_gp, shadowOf(avatar).createdFromResId)
        } finally {
            // Restores UserManager's user list and signed-in user for later tests.
            UserManager.userProfiles.clear()
            UserManager.currentUser = signedIn
        }
    }
}
