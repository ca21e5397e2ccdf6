package com.brilario.profile.edit.name

/**
 * Injection entry point for EditNameActivity.
 */
interface EditNameComponent {
    fun inject(activity: EditNameActivity)
}
