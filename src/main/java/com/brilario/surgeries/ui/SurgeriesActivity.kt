/*
 * Hosts the surgeries section as a bottom-navigation screen whose content is the view-binding
 * root. On creation it builds a surgeries component, keeps its navigator and user repository, and
 * picks the first fragment: CarouselFragment when the user type is NONE, otherwise
 * SurgeriesFragment. Activity results and back presses are passed on to whatever fragment the
 * navigator reports as current. Both lateinit fields are set only in onCreate, so these forwarding
 * methods depend on onCreate having completed.
 */
package com.brilario.surgeries.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import c.g.a.e.d.q.g

import com.app.base.navigation.BottomNavigationActivity
import com.app.surgeries.R
import com.app.surgeries.databinding.ActivitySurgeriesBinding
import com.app.surgeries.di.component.DaggerSurgeriesComponent
import com.app.surgeries.di.component.SurgeriesModule
import com.app.surgeries.navigation.BackPressHandler
import com.app.surgeries.navigation.SurgeriesNavigator
import com.app.user.repository.UserRepository
import com.app.user.repository.UserType

class SurgeriesActivity : BottomNavigationActivity() {

    /**
     * The binding is inflated on first access, without locking, so it must be read from a single
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySurgeriesBinding.inflate(layoutInflater) }

    lateinit var surgeriesNavigator: SurgeriesNavigator

    lateinit var userRepository: UserRepository

    override fun navigationItemId(): Int = R.id.bottom_navigation_action_surgeries

    override fun contentView(): View = binding.root

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result reaches the current fragment only after the base class has handled it, and
        // nothing is forwarded when no fragment is current.
        surgeriesNavigator.currentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The current fragment may consume the back press itself
        val fragment = surgeriesNavigator.currentFragment()
        // Because of the short circuit, handleBackPress is called only on BackPressHandler
        // fragments, and a false return falls through to the default back behavior.
        if (fragment !is BackPressHandler || !fragment.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        g.b2(this)
        val component = DaggerSurgeriesComponent.builder()
                .surgeriesModule(SurgeriesModule(this))
                .coreComponent(g.B0(applicationContext))
                .build()

        surgeriesNavigator = component.surgeriesNavigator()
        userRepository = component.userRepository()

        // Comparing by identity works here because each enum constant has exactly one instance.
        if (userRepository.userType() === UserType.NONE) {
            val fragmentManager = surgeriesNavigator.activity.supportFragmentManager
            // Looking the fragment up by tag reuses an instance the manager restored after
            // recreation, and the isAdded check skips replacing a fragment that is already
            // attached.
            val fragment = fragmentManager.findFragmentByTag("CarouselFragment") as CarouselFragment? ?: CarouselFragment()
            if (!fragment.isAdded) {
                fragmentManager.beginTransaction()
                        .replace(R.id.surgeries_container, fragment, "CarouselFragment")
                        .commit()
            }
        } else {
            val fragmentManager = surgeriesNavigator.activity.supportFragmentManager
            // This branch follows the same lookup and add rule as the carousel branch, using the
            // SurgeriesFragment tag.
            val fragment = fragmentManager.findFragmentByTag("SurgeriesFragment") as SurgeriesFragment? ?: SurgeriesFragment()
            if (!fragment.isAdded) {
                fragmentManager.beginTransaction()
                        .replace(R.id.surgeries_container, fragment, "SurgeriesFragment")
                        .commit()
            }
        }
    }
}
