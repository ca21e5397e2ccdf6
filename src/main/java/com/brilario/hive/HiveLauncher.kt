/*
 * Sets up the shared hive state and puts the first program screen into a host activity. `launch`
 * stores the user model and API components and builds the component from a `HiveModule` that holds
 * the Retrofit instance and the application context. It then picks the tablet or phone program
 * fragment through `HiveNavigator.isBigScreen` and adds it only when no fragment with that tag
 * exists yet. `getComponent` hands out the component built there, so it must not be called before
 * `launch`.
 */
package com.brilario.hive

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity
import android.widget.FrameLayout

import com.brilario.domain.HiveApiComponents
import com.brilario.domain.HiveUserModel
import com.brilario.hive.program.MyProgramFragment
import com.brilario.hive.program_tablet.MyProgramTabletFragment

object HiveLauncher {
    @JvmStatic
    var channelUuid = ""
    /**
     * This is lateinit, so reading it through `getComponent` before the first `launch` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var component: HiveComponent
    @JvmStatic
    var userModel = HiveUserModel("","","")
        private set
    private lateinit var hiveApiComponents: HiveApiComponents

    @JvmStatic
    fun launch(activity: AppCompatActivity, hiveApiComponents: HiveApiComponents, hiveUserModel: HiveUserModel, frameLayout: FrameLayout) {
        this.userModel = hiveUserModel
        this.hiveApiComponents = hiveApiComponents
        // A new component is built on every `launch`, so a caller that kept an earlier one still
        // uses the earlier Retrofit and context.
        component = DaggerHiveComponent.builder()
                .hiveModule(HiveModule(this.hiveApiComponents.retrofit,
                        activity.applicationContext))
                .build()
        val supportFragmentManager: FragmentManager = activity.supportFragmentManager
        val tag:String
        val oldFragment: Fragment?
        val fragment: Fragment
        // For example, on a big screen only the tablet tag is searched, so a phone fragment
        // already in the manager is not found and the tablet one is added next to it.
        if(HiveNavigator.isBigScreen(activity)){
            tag = MyProgramTabletFragment.TAG
            oldFragment = supportFragmentManager.findFragmentByTag(tag)
            // A new instance is created in both branches, but it is simply dropped when
            // `oldFragment` is found.
            fragment = MyProgramTabletFragment()
        } else{
            tag = MyProgramFragment.TAG
            oldFragment = supportFragmentManager.findFragmentByTag(tag)
            fragment = MyProgramFragment()
        }
        // The navigator adds its screens to this container id, so it is recorded on every launch,
        // also when a restored program fragment is already present.
        HiveNavigator.frameLayoutGenericId = frameLayout.id
        // Only add the program screen when it is not already present
        if(oldFragment == null){
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                    .add(HiveNavigator.frameLayoutGenericId, fragment, tag)
            // `commit` only schedules the transaction, so the fragment is not attached yet when
            // `launch` returns.
            fragmentTransaction.commit()
        }

    }

    @JvmStatic
    fun getComponent(): HiveComponent {
        return component
    }
}
