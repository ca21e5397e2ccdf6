package com.brilario.profile

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brilario.R
import com.brilario.community.leaveBoard
import com.brilario.community.openBoard
import com.brilario.profile.activities.ProfileCountryActivity
import com.brilario.profile.activities.ProfileViewActivity
import com.brilario.profile.view.ProfileViewText
import com.brilario.tsdata.ContentDataSource
import com.brilario.users.UserManager
import com.brilario.users.UserProfession
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The legacy profile (ProfileViewActivity): its rows show, and the country row opens the country screen. */
@RunWith(RobolectricTestRunner::class)
class LegacyProfileViewTest {

    private val profession = UserManager.currentUser.professionCategory

    @After
    fun tearDown() {
        UserManager.currentUser.professionCategory = profession
        leaveBoard()
    }

    private fun rows(v: View): List<ProfileViewText> = when (v) {
        is ProfileViewText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theProfileShowsItsRows_andTheCountryRowOpensItsEditScreen() {
        openBoard()
        // A specialist's card shows the profession, country and hospital rows.
        UserManager.currentUser.professionCategory = UserProfession.USER_PROFESSION_ATTENDING_SURGEON
        // The legacy set-up (ApplicationSetUp) gives the content source its locale; the specialties row reads it.
        ContentDataSource.getContentDataSource().setLocale(Locale.getDefault())
        val screen = Robolectric.buildActivity(ProfileViewActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val list = screen.findViewById<RecyclerView>(R.id.my_recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val shown = rows(list)
        assertTrue(shown.map { it.state }.toString(), shown.any { it.state == ProfileEnum.Detail.HOSPITAL })

        shown.first { it.state == ProfileEnum.Detail.COUNTRY }.tvTitle.performClick()
        assertEquals(ProfileCountryActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
