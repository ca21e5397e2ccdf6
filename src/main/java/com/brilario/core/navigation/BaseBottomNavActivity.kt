/*
 * Wraps each subclass's own view in a shared bottom-navigation layout: onCreate passes
 * getActivityView through the overridden setContentView, which makes the inflated layout the root
 * and places that view inside its content frame. The layout is bound lazily on first use and
 * throws if a required child is missing. setupNavigation fills the bar with one of two menus,
 * depending on premium access, and hands taps to NavItemSelectedListener. onResume checks the item
 * matching getCurrentItemId and onStop unchecks it.
 */
package com.brilario.core.navigation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.brilario.R
import com.brilario.core.databinding.MainBinding
import com.brilario.core.extensions.hide
import com.brilario.data.user.UserAccessChecker
import kotlin.LazyThreadSafetyMode.NONE

/**
 * Assumes a layout activity_bottom_nav exists
 */
abstract class BaseBottomNavActivity : AppCompatActivity() {

    abstract fun getActivityView(): View

    abstract fun getCurrentItemId(): Int

    /**
     * Not named getUser, which would clash with the framework's Context.getUser().
     */
    abstract fun getUserAccess(): UserAccessChecker

    /**
     * Renames the private delegate getter on the JVM so it does not clash with the public
     * getBinding() method below.
     */
    @get:JvmName("lazyBinding")
    private val binding: MainBinding by lazy(NONE) {
        // NONE skips locking, so the binding must be first read from one thread only; the layout
        // is inflated with no parent.
        val view = layoutInflater.inflate(R.layout.activity_bottom_nav, null, false)
        // Binds the inflated layout, failing on the first required view that is missing
        var id = R.id.bottom_navigation
        val bottomNavigation = ViewBindings.findChildViewById<View>(view, id) as BottomNavigationView?
        if (bottomNavigation != null) {
            id = R.id.content_frame
            val contentFrame = ViewBindings.findChildViewById<View>(view, id) as FrameLayout?
            if (contentFrame != null) {
                id = R.id.navigation_divider
                val navigationDivider = ViewBindings.findChildViewById<View>(view, id)
                if (navigationDivider != null) {
                    return@lazy MainBinding(view as ConstraintLayout, bottomNavigation, contentFrame, navigationDivider)
                }
            }
        }
        // id still holds the first child that was not found, e.g. content_frame when the bar
        // exists but the frame does not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun getBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getActivityView())
    }

    override fun onDestroy() {
        // Drops the listener, which keeps a reference to this activity.
        getBinding().bottomNavigation.setOnItemSelectedListener(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The ?. skips checking when the current id is not in the inflated menu, e.g. an item only
        // in the other menu.
        getBinding().bottomNavigation.menu.findItem(getCurrentItemId())?.isChecked = true
    }

    /**
     * Final, so subclasses cannot skip unchecking the item.
     */
    final override fun onStop() {
        getBinding().bottomNavigation.menu.findItem(getCurrentItemId())?.isChecked = false
        super.onStop()
    }

    fun hideNavigation() {
        getBinding().bottomNavigation.hide()
        getBinding().view.hide()
    }

    /**
     * The given view is added to contentFrame rather than becoming the root.
     */
    override fun setContentView(activityView: View?) {
        super.setContentView(getBinding().rootView)
        getBinding().contentFrame.addView(activityView)
    }

    fun addFragment(layout: Int, fragment: Fragment, tag: String) {
        // Guards against adding the same fragment instance twice; the tag is not checked.
        if (!fragment.isAdded) {
            supportFragmentManager.commit {
                add(layout, fragment, tag)
            }
        }
    }

    /**
     * This class never calls setupNavigation itself, so until a subclass does, the bar has no menu
     * or listener from here.
     */
    fun setupNavigation() {
        val bottomNavigation: NavigationBarView = getBinding().bottomNavigation
        bottomNavigation.apply {
            // Clearing first keeps repeated calls from stacking both menus' items.
            menu.clear()
            when (getUserAccess().hasPremiumAccess()) {
                true -> inflateMenu(R.menu.nav_bar_menu_enterprise)
                false -> inflateMenu(R.menu.nav_bar_menu_free)
            }
            setOnItemSelectedListener(NavItemSelectedListener(this@BaseBottomNavActivity))
        }
    }
}
