/*
 * A BffActivity whose back press calls finishAffinity, which closes this activity and those below
 * it in its task sharing its affinity.
 */
package com.brilario.bff.ui.activities

import android.os.Bundle
import com.brilario.bff.BffActivity
import com.brilario.core.extensions.addBackPressedCallback

class MySurgeriesBffActivity : BffActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addBackPressedCallback(onBackPressed = ::finishAffinity, finishActivity = false)
    }
}
