/*
 * Carries a Fragment; VideoFragmentInjector reads the fragment's host activity from it.
 */
package com.brilario.video.di

import androidx.fragment.app.Fragment

class FragmentModule(val fragment: Fragment)
