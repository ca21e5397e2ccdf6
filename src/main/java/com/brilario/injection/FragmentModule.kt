/*
 * Pairs a fragment with its hosting activity, which may be null.
 */
package com.brilario.injection

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class FragmentModule(val activity: AppCompatActivity?, val fragment: Fragment)
