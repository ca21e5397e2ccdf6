package com.brilario.profile

import android.support.v7.widget.RecyclerView
import com.brilario.R
import com.brilario.community.leaveBoard
import com.brilario.community.openBoard
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.profile.activities.ProfileCountryActivity
import com.brilario.profile.activities.ProfileHospitalActivity
import com.brilario.profile.activities.ProfileInterestActivity
import com.brilario.profile.activities.ProfileMedSchoolActivity
import com.brilario.profile.activities.ProfileOccupationActivity
import com.brilario.profile.activities.ProfileProfessionActivity
import com.brilario.profile.activities.ProfileStageActivity
import com.brilario.profile.customViews.ProfileListItem
import com.brilario.tsdata.ContentDataSource
import com.brilario.users.UserManager
import com.brilario.utils.CountryHelper
import com.brilario.utils.FileManager
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The legacy profile edit screens open; the country list shows countries and a tap sets the user's residence. */
@RunWith(RobolectricTestRunner::class)
class LegacyProfileEditTest {
    @Test
    fun editScreensOpenAndACountryTapSetsTheResidence() {
        openBoard()
        ContentDataSource.getContentDataSource().setLocale(Locale.getDefault()) // as ApplicationSetUp does
        val residence = UserManager.currentUser.residenceCountry
        // the server strings the app downloads: one country file, read the way AppServerStrings does
        File(FileManager.getRootFilesDir(), "strings/app-jsons").apply { mkdirs() }
            .resolve("countries.json").writeText("""{"FR":"France","DE":"Germany","JP":"Japan"}""")
        CountryHelper.getInstance().load()
        try {
            for (screen in listOf(ProfileMedSchoolActivity::class.java, ProfileInterestActivity::class.java,
                    ProfileProfessionActivity::class.java, ProfileHospitalActivity::class.java,
                    ProfileOccupationActivity::class.java, ProfileStageActivity::class.java,
                    ProfileChangePasswordActivity::class.java)) {
                Robolectric.buildActivity(screen).setup()
                ShadowLooper.idleMainLooper()
            }
            val countries = Robolectric.buildActivity(ProfileCountryActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            val list = countries.findViewById<RecyclerView>(R.id.my_recycler_view)!!
            val row = list.getChildAt(1) as ProfileListItem
            assertEquals(listOf(3, "Germany"), listOf(list.childCount, row.title))
            row.performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("DE", UserManager.currentUser.residenceCountry)
        } finally {
            UserManager.currentUser.residenceCountry = residence
            CountryHelper.getInstance().list.clear()
            leaveBoard()
        }
    }
}
