/*
 * Moves between the hive screens by changing fragments in an activity's `FragmentManager` or by
 * starting activities with intents. The phone flows add procedures and videos on top of the
 * program container in `frameLayoutGenericId` and push them onto the back stack. The tablet flows
 * fill two containers once and then swap `right_container`. Full-screen video is started with
 * request code 1, and `navigateBackToVideo` answers with result code 1. A null activity, manager
 * or context makes most calls do nothing.
 */
package com.brilario.hive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity

import com.brilario.hive.overview.VideoOverviewActivity
import com.brilario.hive.overview.model.VideoOverviewModel
import com.brilario.hive.procedures.ProceduresFragment
import com.brilario.hive.program_tablet.all_content.DummyTabletFragment
import com.brilario.hive.program_tablet.categories.CategoriesTabletFragment
import com.brilario.hive.video.VideoActivity
import com.brilario.hive.video.fullscreen.FullScreenVideoActivity
import com.brilario.hive.videos.VideosFragment

object HiveNavigator {

    @JvmStatic
    fun navigateToProcedures(activity: AppCompatActivity?, uuid: String, title: String) {
        val procedureFragmentTag = ProceduresFragment.TAG
        // An existing `ProceduresFragment` found by tag is reused as it is, so the new `uuid` and
        // `title` reach only a newly created fragment.
        var fragment: Fragment? = activity?.supportFragmentManager?.findFragmentByTag(procedureFragmentTag)
        if (fragment == null) {
            val arguments = Bundle()
            arguments.putString("uuid", uuid)
            arguments.putString("title", title)
            // The phone path always passes `false` here, while the tablet path reads the resource
            // flag.
            arguments.putBoolean("is_big_screen",false)
            fragment = ProceduresFragment()
            fragment.setArguments(arguments)
        }

        // This skips a fragment that is already added. When the activity is null, a new fragment
        // is still built, but the null transaction means nothing is committed.
        if (fragment?.isAdded == false) {
            val fragmentTransaction: FragmentTransaction? =
                    activity?.supportFragmentManager?.beginTransaction()
                    ?.add(frameLayoutGenericId, fragment, procedureFragmentTag)
            fragmentTransaction?.addToBackStack(procedureFragmentTag)?.commit()
        }
    }

    @JvmStatic
    fun navigateToVideos(activity: AppCompatActivity?, uuid: String, title: String) {
        val videoFragmentTag = VideosFragment.TAG
        // The same reuse rule holds as for procedures: arguments are set only on a fragment
        // created here.
        var fragment: Fragment? = activity?.supportFragmentManager?.findFragmentByTag(videoFragmentTag)
        if (fragment == null) {
            val arguments = Bundle()
            arguments.putString("uuid", uuid)
            arguments.putString("title", title)
            arguments.putBoolean("is_big_screen",false)

            fragment = VideosFragment()
            fragment.setArguments(arguments)
        }
        if (fragment?.isAdded == false) {
            val fragmentTransaction: FragmentTransaction? =
                    activity?.supportFragmentManager?.beginTransaction()
                            ?.add(frameLayoutGenericId, fragment)
            // The back stack entry is named with the video tag, so Back removes this fragment
            // again.
            fragmentTransaction?.addToBackStack(videoFragmentTag)?.commit()
        }
    }

    @JvmStatic
    fun navigateToVideoActivity(context: Context?, uuid: String) {
        // With a null context no activity is started.
        if (context != null) {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra("uuid", uuid)
            context.startActivity(intent)
        }
    }

    /**
     * Set by HiveLauncher.launch to the program screen's container. It stays 0 until then.
     */
    internal var frameLayoutGenericId: Int = 0

    @JvmStatic
    fun initTabletFragments(supportFragmentManager: FragmentManager?, container: Int, dummyContainer: Int) {
        if (supportFragmentManager == null) {
            return
        }
        val oldCategoriesTabletFragment = supportFragmentManager.findFragmentByTag(CategoriesTabletFragment.TAG) as? CategoriesTabletFragment
        val oldDummyTabletFragment = supportFragmentManager.findFragmentByTag(DummyTabletFragment.TAG) as? DummyTabletFragment
        // Fragments are added only when neither tag is found, for example on first creation. After
        // a restore, or when just one of the two exists, nothing is added.
        if (oldCategoriesTabletFragment == null && oldDummyTabletFragment == null) {
            val fragment = CategoriesTabletFragment()
            // These are two separate commits and neither goes on the back stack, so Back does not
            // remove them.
            supportFragmentManager
                    .beginTransaction()
                    .add(container, fragment, CategoriesTabletFragment.TAG)
                    .commit()

            supportFragmentManager
                    .beginTransaction()
                    .add(dummyContainer, DummyTabletFragment(), DummyTabletFragment.TAG)
                    .commit()
        }
    }

    @JvmStatic
    fun navigateToTabletProcedures(activity: AppCompatActivity?, uuid: String, title: String, headerInfo: String) {
       // A null activity or manager skips the whole block.
       activity?.supportFragmentManager?.let {
                    val containerId = R.id.right_container
                    val isBigScreen = HiveNavigator.isBigScreen(activity)
                    val arguments = Bundle()
                    arguments.putBoolean("is_big_screen", isBigScreen)
                    arguments.putString("uuid", uuid)
                    arguments.putString("title", title)
                    arguments.putString("header_info", headerInfo)
                    val proceduresFragment: Fragment = ProceduresFragment().apply { this.arguments = arguments }
                    // `replace` drops whatever `right_container` held, and with no back stack
                    // entry Back does not bring the previous content back.
                    it.beginTransaction()
                            .replace(containerId, proceduresFragment, ProceduresFragment.TAG).commit()
        }
    }

    @JvmStatic
    fun navigateToVideoOverview(context: Context, videoOverviewModel: VideoOverviewModel) {
        val intent = Intent(context, VideoOverviewActivity::class.java)
        // `putExtra` with this model compiles only if `VideoOverviewModel` is Parcelable or
        // Serializable, and the receiving activity must read the same "Overview_Model" key.
        intent.putExtra("Overview_Model", videoOverviewModel)
        context.startActivity(intent)
    }

    @JvmStatic
    fun navigateToFullScreenVideo(activity: AppCompatActivity?) {
        // Request code 1 is what the calling activity's `onActivityResult` receives when the
        // full-screen activity finishes.
        activity?.startActivityForResult(Intent(activity, FullScreenVideoActivity::class.java), 1)
    }

    @JvmStatic
    fun navigateBackToVideo(activity: AppCompatActivity?) {
        // Result code 1 equals `Activity.RESULT_FIRST_USER`, not `RESULT_OK`, and it is delivered
        // with an empty intent before `finish` closes this activity.
        activity?.setResult(1, Intent())
        activity?.finish()
    }

    @JvmStatic
    fun isBigScreen(activity: AppCompatActivity?): Boolean {
        // The boolean comes from resources, so it follows the configuration qualifiers of the
        // current device. A null activity yields `false`, which selects the phone layout.
        return activity?.resources?.getBoolean(R.bool.is_big_screen) ?:false
    }
}
