/*
 * Drives a search bar over a RecyclerView. The fab opens the search field; typing streams each
 * query into a per-session PublishSubject that is handed to callback, and subjectText replays
 * every text seen. Clearing the field or pressing back ends that session through complete().
 * Scroll events hide the keyboard on drag and hide or show the fab by scroll direction. The bound
 * views and activity must be set before any listener or click handler runs.
 */
package com.brilario.library.procedures

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick
import butterknife.Unbinder

import com.brilario.R
import com.brilario.library.procedures.viewadapter.viewholder.ResultHeaderItemDecoration
import com.brilario.utils.ViewHelpers

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.ReplaySubject

class SearchDecorator{
    var viewBinder: Unbinder? = null


    var recyclerView: RecyclerView? = null
    lateinit var activity: Activity


    @BindView(R.id.fab)
    lateinit var fab: FloatingActionButton
    @BindView(R.id.search)
    lateinit var search: ViewGroup
    @BindView(R.id.search_text)
    lateinit var searchText: EditText
    @BindView(R.id.search_clear)
    lateinit var searchClear: View
    @BindView(R.id.result_count)
    lateinit var resultCount: TextView
    @BindView(R.id.no_results)
    lateinit var noResults: View


    var callback: SearchCallback? = null
    var resultDecorator: ResultHeaderItemDecoration? = null
    var searchEnabled = true

    /**
     * Emits every text seen while search is enabled, plus "" on reset, and replays them all to
     * late subscribers.
     */
    val subjectText = ReplaySubject.create<String>()

    @OnClick(R.id.fab)
    fun onFabClick(){
        //set search text to empty, show view and show keyboard
        searchText.setText("")
        search.visibility = View.VISIBLE
        ViewHelpers.showKeyboard(searchText)
        fab.hide()
    }

    @OnClick(R.id.search_back)
    fun onSearchBackClick() {
        // Ends the query stream before resetSearch pushes "" into subjectText.
        complete()
        resetSearch()
        fab.show()
    }

    @OnClick(R.id.search_clear)
    fun onSearchClearClick(){
        searchText.setText("")
        complete()
    }


    /**
     * Lives for one query session: created in onTextChanged at the first non-empty text and nulled
     * by complete().
     */
    var subject: PublishSubject<String>? = null

    val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                ViewHelpers.hideKeyboard(activity)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Fab toggling pauses while search is open or disabled; positive dy hides the fab and
            // zero or negative dy shows it.
            if (!searchEnabled || search.visibility == View.VISIBLE) return
            if (dy > 0){
                fab.hide()
            } else {
                fab.show()
            }
        }
    }

    val searchWatcher = object: TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // The clear button updates even when search is disabled, because this runs before the
            // enabled check.
            searchClear.visibility = if (searchText.length() > 0) View.VISIBLE else View.INVISIBLE
            if (!searchEnabled) return
            subjectText.onNext(searchText.text.toString())
            // Emptying the field ends the session, so the next character starts a new subject.
            if (searchText.length() == 0) {
                complete()
            } else {
                subject?.onNext(searchText.text.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {  }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!searchEnabled) return
            // Typing "a" into an empty field with no subject creates one and passes it to the
            // callback; afterTextChanged then emits "a" to it.
            if (searchText.length() > 0 && subject == null) {
                subject = PublishSubject.create<String>()
                callback?.onSearch(subject)
            }
        }
    }

    fun resetSearch(){
        ViewHelpers.hideKeyboard(activity)
        search.visibility = View.GONE
        resultCount.visibility = View.GONE
        noResults.visibility = View.GONE
        subjectText.onNext("")
    }

    fun complete() {
        // When no session is open this does nothing beyond leaving subject null.
        subject?.onComplete()
        subject = null
    }
}
