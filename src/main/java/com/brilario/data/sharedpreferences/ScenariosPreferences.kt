package com.brilario.data.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import com.brilario.data.dagger.AppComponentHolder

class ScenariosPreferences(private val context: Context) {
    companion object {
        /**
         * Renaming this file name leaves scenario data already stored under the old name unread.
         */
        private const val SHARED_PREFERENCES_FILE = "SCENARIOS_SHARED_PREFERENCES"
    }

    val prefs: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)

    /**
     * Applies the flags that [block] sets in one edit.
     */
    fun edit(block: Editor.() -> Unit) {
        val editor = prefs.edit()
        Editor(editor, context).block()
        editor.apply()
    }

    /**
     * The scenario flags, written into one pending SharedPreferences edit.
     */
    class Editor(private val editor: SharedPreferences.Editor, private val context: Context) {
        fun setScenariosEnabled(enabled: Boolean) {
            editor.putBoolean("scenarios_enabled", enabled)
        }

        /**
         * Kept under the signed-in user's id, where the procedure overview reads it.
         */
        fun setFirstUseDialogDisplayed(displayed: Boolean) {
            val user = (context.applicationContext as AppComponentHolder).appComponent.getUserRepository().getCachedUser()
            editor.putBoolean(user?.userId ?: return, displayed)
        }
    }
}
