/*
 * Builds a SearchFeedResultsAdaptor over a cursor made from three parsed suggestions. It lays the
 * adaptor out in a plain ListView, checks each row's text, then taps one row. The adaptor is given
 * the SearchView.OnSuggestionListener, and the tap must reach it with the row's position.
 */
package com.brilario.search

import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import com.brilario.R
import com.brilario.search.controller.SearchFeedResultsAdaptor
import com.brilario.search.models.SearchSuggestion
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stream's search box: the engine's suggestions fill the dropdown and a touched row reports its position. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsTest {

    @Test
    fun suggestionsFillTheDropdownAndATouchedRowReportsItsPosition() {
        // The suggest response's entries, read the way BrainReceptorSearch reads them.
        val suggestions = ArrayList(listOf("knee", "knee arthroplasty", "knee arthroscopy")
            .map { Gson().fromJson("""{"text":"$it","score":1}""", SearchSuggestion::class.java) })
        // Records each position passed to onSuggestionClick, so the test can check that one tap
        // reports once.
        val clicked = mutableListOf<Int>()
        val listener = object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int) = false
            override fun onSuggestionClick(position: Int): Boolean { clicked += position; return true }
        }
        val context = RuntimeEnvironment.getApplication()
        // Starts with a null cursor; the adaptor's own column set and the listener are passed in.
        val adapter = SearchFeedResultsAdaptor(context, R.layout.search_suggestion_item, null,
            SearchFeedResultsAdaptor.columns, null, 0, listener)
        // convertToCursor turns the suggestion list into cursor rows, and changeCursor swaps them
        // in.
        adapter.changeCursor(SearchFeedResultsAdaptor.convertToCursor(suggestions))
        val list = ListView(context).apply {
            this.adapter = adapter
            // Exact 800x1600 measure and layout make the ListView create its child rows; without
            // layout childCount stays 0.
            measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
            layout(0, 0, 800, 1600)
        }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("knee", "knee arthroplasty", "knee arthroscopy"),
            rows.map { it.findViewById<TextView>(R.id.tvSuggestion)!!.text.toString() })

        // DOWN then UP at (1,1), in the row's own coordinates, make one tap on the second row,
        // which must report position 1 once.
        rows[1].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        rows[1].dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(listOf(1), clicked)
    }
}
