package com.brilario.surgeries.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import c.g.a.e.d.q.g

import com.app.analytics.model.event.ScreenEvent
import com.app.analytics.model.event.TapEvent
import com.app.surgeries.R
import com.app.surgeries.di.component.DaggerSurgeriesComponent
import com.app.surgeries.di.component.SurgeriesModule
import com.app.surgeries.navigation.SurgeriesNavigator
import com.app.surgeries.navigation.carousel.WelcomePagerAdapter

import i1.p.k

import kotlinx.android.synthetic.main.fragment_carousel.*

class CarouselFragment: Fragment(), k {
    lateinit var surgeriesNavigator: SurgeriesNavigator

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity, which SurgeriesModule is built
        // from here.
        val safeActivity = activity as AppCompatActivity
        surgeriesNavigator = DaggerSurgeriesComponent.builder()
                .surgeriesModule(SurgeriesModule(safeActivity))
                .coreComponent(g.B0(safeActivity.applicationContext))
                .build()
                .surgeriesNavigator()

        // The listeners are set only after surgeriesNavigator is assigned above, because the click
        // handler reads that lateinit property and would throw if it were still unset.
        my_surgeries_register_button.setOnClickListener {
            openProfessionalLink(this) }
        my_surgeries_register_button.setOnLongClickListener {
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
        g.I1(ScreenEvent.SurgeriesCarousel())
        // A new adapter replaces the previous one on every resume, not just on the first creation.
        val adapter = WelcomePagerAdapter(requireActivity())
        my_surgeries_welcome_viewpager.adapter = adapter
    }

    companion object {
        /**
         * Returning false leaves the long press unconsumed, so normal long-click handling still
         * applies.
         */
        private fun handleRegisterLongClick(carouselFragment: CarouselFragment): Boolean {
            return false
        }

        private fun openProfessionalLink(carouselFragment: CarouselFragment) {
            g.I1(TapEvent.RegisterProfessional())
            carouselFragment.surgeriesNavigator.linkOpener.open("https://www.app.example/professional")
        }
    }
}
