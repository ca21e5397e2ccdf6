/*
 * Declares one injection entry point that takes an EditNameActivity.
 */
package com.brilario.profile.edit.name

internal interface EditNameComponent {
    fun inject(activity: EditNameActivity)
}
