package com.brilario.bff.ui.searchheader

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.brilario.bff.databinding.FragmentSearchBinding
import com.brilario.core.extensions.hideKeyboard
import kotlinx.coroutines.launch

/**
 * This class is responsible for setting up a listener for keyboard events on the search EditText.
 * It implements TextView.OnEditorActionListener so it can be attached to an EditText and get callbacks when
 * editor actions (e.g., pressing the 'search' button on the keyboard) are performed.
 */
class SearchEditorActionListener(
    private val binding: FragmentSearchBinding,
    private val fragment: SearchHeaderFragment
) :
    TextView.OnEditorActionListener {

    /**
     * This function is called when an editor action is performed.
     * @param view The view that fired the event.
     * @param actionId The id of the event action.
     * @param keyEvent The event data, if available.
     * @return true if this listener consumed the action, false otherwise.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Only the search action is consumed. Any other action returns false so the default editor
        // handling still runs.
        return when (actionId) {
            // If the 'search' action was triggered
            EditorInfo.IME_ACTION_SEARCH -> {
                binding.searchHeaderEditText.run {
                    // The query is read before launching, so later edits to the field do not
                    // change what is submitted. An empty query is submitted as well.
                    val query = text.toString()
                    fragment.coroutineScope.launch { fragment.submitSearch(query) }
                    // launch returns at once, so the keyboard hides without waiting for the search
                    // to finish.
                    hideKeyboard()
                }
                true // the action was consumed by this listener
            }
            else -> false // false indicates that the action was not consumed by this listener
        }
    }

}
