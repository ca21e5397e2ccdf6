package com.brilario.library.procedures

import android.text.Editable
import android.text.TextWatcher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.brilario.bff.databinding.ProcedureSearchBinding
import com.brilario.core.extensions.hideKeyboard
import com.brilario.core.extensions.setVisible
import com.brilario.library.procedures.viewadapter.viewholder.StickyHeaderDecoration
import io.reactivex.subjects.b
import io.reactivex.subjects.c

class ProcedureSearchController {

    /**
     * Every text change is pushed here, and adapter view holders that are ObserverBinders
     * subscribe to it.
     */
    val queryRelay = c<String>(c.c_2<String>())

    private var binding: ProcedureSearchBinding? = null
    private var recyclerView: RecyclerView? = null
    private var coordinatorLayout: CoordinatorLayout? = null

    private var searchSubject: b<String>? = null
    private var listener: SearchSubjectListener? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the start of a drag hides the keyboard. Settling and idle states leave it
            // alone.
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
                // This is also true when text is deleted down to one character, which likewise
                // starts a new subject.
                if (length() == 1) {
                    searchSubject = b()
                    listener?.onSearchSubject(searchSubject!!)
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            binding?.run {
                procedureSearchClear.setVisible(searchEditText.length() > 0)

                queryRelay.e(searchEditText.text.toString())

                // Stays null until the first session starts, so earlier text goes only to
                // queryRelay.
                searchSubject?.e(searchEditText.text.toString())
            }
        }
    }

    fun bind(
        listener: SearchSubjectListener,
        binding: ProcedureSearchBinding,
        recyclerView: RecyclerView
    ) {

        this.listener = listener

        // The cast throws if the binding's root is not a CoordinatorLayout.
        this.coordinatorLayout = binding.rootView as CoordinatorLayout
        this.binding = binding
        this.recyclerView = recyclerView

        StickyHeaderDecoration(binding.resultCount)
        this.recyclerView?.h(scrollListener)

        binding.searchEditText.addTextChangedListener(textWatcher)

        // Clearing goes through setQuery, so it starts a new session and the watcher publishes an
        // empty query.
        binding.procedureSearchClear.setOnClickListener {
            setQuery("")
        }
    }

    fun setQuery(query: String) {
        // A one-character query is skipped here because onTextChanged starts the session when the
        // field reaches length 1. Handling it here too would create two subjects.
        if (query.length != 1) {
            searchSubject = b()
            listener?.onSearchSubject(searchSubject!!)
        }
        binding?.searchEditText?.setText(query)
    }
}
