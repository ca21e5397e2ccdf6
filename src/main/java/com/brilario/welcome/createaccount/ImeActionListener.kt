package com.brilario.welcome.createaccount

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilario.databinding.CreateAccountBinding

/**
 * actionId picks the screen branch. target must be that screen's binding, or the cast throws
 * ClassCastException.
 */
class ImeActionListener(private val target: ViewBinding, private val actionId: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (this.actionId) {
            CreateAccountActivity.DEFAULT_CODE -> {
                target as CreateAccountBinding
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val button = target.createAccountPageSubmitButton
                    if (button.isEnabled) {
                        button.performClick()
                    }
                }
                // Returns false even after submitting, so the editor's default Done handling still
                // runs.
                false
            }
            // Other action ids were the Intercom SDK's own article-search handler, which that SDK
            // carries itself (and which is a stand-in here), so nothing in the app hands them in.
            else -> false
        }
    }

}
