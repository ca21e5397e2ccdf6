/*
 * Shows a welcome carousel with a register button for professionals. Once the host activity
 * exists, it builds a surgeries component from that activity and the application context to get a
 * navigator. It then wires the register button: a tap records an analytics event and opens a link
 * through the navigator, and a long press is left unconsumed. Each resume records a screen event
 * and sets a new pager adapter. The tap handler reads the lateinit navigator, so it relies on
 * onActivityCreated having run first.
 */
package com.brilario.surgeries.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import androidx.activity.Analytics
import androidx.compose.foundation.text.l0
import androidx.viewpager.widget.ViewPager

import com.brilario.analytics.generated.instances.ScreenEvent
import com.brilario.analytics.generated.instances.TapEvent
import com.brilario.R
import com.brilario.surgeries.di.component.DaggerSurgeriesComponent
import com.brilario.surgeries.di.component.SurgeriesModule
import com.brilario.surgeries.navigation.SurgeriesNavigator
import com.brilario.surgeries.navigation.carousel.WelcomePagerAdapter

import androidx.lifecycle.LifecycleObserver

class CarouselFragment: Fragment(), LifecycleObserver {
    lateinit var surgeriesNavigator: SurgeriesNavigator

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity, so this fragment must be hosted
        // by one.
        val safeActivity = activity as AppCompatActivity
        surgeriesNavigator = DaggerSurgeriesComponent.builder()
                .surgeriesModule(SurgeriesModule(safeActivity))
                .coreComponent(l0.appComponent(safeActivity.applicationContext))
                .build()
                .surgeriesNavigator()

        requireView().findViewById<View>(R.id.my_surgeries_register_button)!!.setOnClickListener {
            openProfessionalLink(this) }
        // Returning false leaves the long press unconsumed, so it has no effect of its own here.
        requireView().findViewById<View>(R.id.my_surgeries_register_button)!!.setOnLongClickListener {
            handleRegisterLongClick(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_carousel, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.track(ScreenEvent.SurgeriesCarousel())
        // A new adapter is built and set on every resume, replacing the one set on the previous
        // resume.
        val adapter = WelcomePagerAdapter(requireActivity())
        requireView().findViewById<ViewPager>(R.id.my_surgeries_welcome_viewpager)!!.adapter = adapter
    }

    companion object {
        /**
         * The companion has no fragment instance, so both helpers take the fragment as an
         * argument.
         */
        private fun handleRegisterLongClick(carouselFragment: CarouselFragment): Boolean {
            return false
        }

        private fun openProfessionalLink(carouselFragment: CarouselFragment) {
            Analytics.track(TapEvent.RegisterProfessional())
            carouselFragment.surgeriesNavigator.linkOpener.open("https://www.app.example/professional")
        }
    }
}
