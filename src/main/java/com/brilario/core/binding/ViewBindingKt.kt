package com.brilario.core.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A [Fragment] extension that creates a ViewBinding delegate using [binds].
 */
fun <T : ViewBinding> Fragment.viewBinding(binds: (View) -> T): FragmentViewBindingDelegate<T> {
    // Returns a delegate for this fragment; binds turns the root view into the binding.
    return FragmentViewBindingDelegate(this, binds)
}
