/*
 * Drives the procedure search field: each text change goes to a replaying query stream and to the
 * current per-session PublishSubject, which a SearchSubjectListener is handed when its session
 * starts. bind must run first to wire up the text watcher, the clear button and a list scroll
 * listener that hides the keyboard on drag.
 */
package com.brilario.library.procedures

import android.text.Editable
import android.text.TextWatcher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.bff.databinding.ProcedureSearchBinding
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.setVisible
import com.brilario.library.procedures.viewadapter.viewholder.StickyHeaderDecoration
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

class ProcedureSearchController {

    /**
     * Every text value is pushed here. Because it is a ReplaySubject, it replays all earlier
     * values to later subscribers, such as list view holders created after typing began.
     */
    val queryRelay = ReplaySubject.create<String>()

    var binding: ProcedureSearchBinding? = null
    private var recyclerView: RecyclerView? = null
    private var coordinatorLayout: CoordinatorLayout? = null

    var searchSubject: PublishSubject<String>? = null
    var listener: SearchSubjectListener? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_DRAGGING ->
                    coordinatorLayout?.hideKeyboard()
            }
        }
    }

    private val textWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // no op
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // A new search session starts with the first typed character
            binding?.searchEditText?.run {
                // Typing into an empty field and deleting from "ab" back to "a" both reach length
                // 1, so each starts a new subject. onTextChanged runs before afterTextChanged, so
                // the subject exists before that text is published to it.
                if (length() == 1) {
                    searchSubject = PublishSubject.create()
                    listener?.onSearchSubject(searchSubject!!)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            binding?.run {
                procedureSearchClear.setVisible(searchEditText.length() > 0)

                queryRelay.onNext(searchEditText.text.toString())

                searchSubject?.onNext(searchEditText.text.toString())
            }
        }
    }

    fun bind(
        searchListener: SearchSubjectListener?,
        searchBinding: ProcedureSearchBinding,
        recyclerView: RecyclerView
    ) {

        this.listener = searchListener

        // The bound root view must be a CoordinatorLayout, or this cast throws.
        this.coordinatorLayout = searchBinding.rootView as CoordinatorLayout
        this.binding = searchBinding
        this.recyclerView = recyclerView

        StickyHeaderDecoration(searchBinding.resultCount)
        this.recyclerView?.addOnScrollListener(scrollListener)

        searchBinding.searchEditText.addTextChangedListener(textWatcher)

        // Clearing goes through query, so it starts a new session and the watcher publishes an
        // empty query.
        searchBinding.procedureSearchClear.setOnClickListener {
            query = ""
        }
    }

    /**
     * The text of the bound search field, or empty when none is bound.
     */
    var query: String
        get() = binding?.searchEditText?.text?.toString() ?: ""
        set(query) {
            // Length 1 is skipped because setText then makes the watcher start the session itself.
            // Setting "" starts a session here, and the watcher then publishes the empty query to
            // it.
            if (query.length != 1) {
                searchSubject = PublishSubject.create()
                listener?.onSearchSubject(searchSubject!!)
            }
            binding?.searchEditText?.setText(query)
        }
}
