/*
 * Reads the profession passed to an activity in the "EXTRA_PROFESSION" intent extra, using the
 * (thisRef, property) shape of a property-delegate getter.
 */
package com.brilario.onboarding.steps.interests

import android.app.Activity
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel
import kotlin.reflect.KProperty

class ProfessionExtraReader : (Activity, KProperty<*>) -> OnBoardingProfessionViewModel {
    override operator fun invoke(thisRef: Activity, property: KProperty<*>): OnBoardingProfessionViewModel {
        // Null when the intent has no extras or no value for the key.
        val value = thisRef.intent.extras?.get("EXTRA_PROFESSION")
        // A non-null value of another type is rejected here with its own message.
        if (value != null && value !is OnBoardingProfessionViewModel) {
            throw ClassCastException("Property for EXTRA_PROFESSION has different class type")
        }
        // A null value passes the check above, but the cast to a non-null type then throws.
        return value as OnBoardingProfessionViewModel
    }
}
