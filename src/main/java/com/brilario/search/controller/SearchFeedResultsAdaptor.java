/*
 * Turns a list of search suggestions into a two-column cursor and binds each row's text to a
 * TextView. Each row gets a touch listener that greys the row while pressed, restores white on
 * release or cancel, and on release reports the row's position to a suggestion listener. The
 * adapter holds that listener only through a weak reference. The position is found by matching the
 * touched row's text against each cursor row, so when texts repeat, the first match is reported.
 */
package com.brilario.search.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.search.models.SearchSuggestion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchFeedResultsAdaptor extends SimpleCursorAdapter {
	private final WeakReference<SearchView.OnSuggestionListener> mOnSuggestionListener;

	/**
	 * Row ids count from 1, so suggestions "a" and "b" become rows ("1","a") and ("2","b"). An
	 * empty list gives an empty cursor with the same two columns.
	 */
	static public MatrixCursor convertToCursor(ArrayList<SearchSuggestion> searchSuggestionArrayList) {

		MatrixCursor cursor = new MatrixCursor(columns);
		int i = 0;
		for (SearchSuggestion s : searchSuggestionArrayList) {
			String[] temp = new String[2];
			i++;
			temp[0] = Integer.toString(i);
			temp[1] = s.getText();
			cursor.addRow(temp);
		}
		return cursor;
	}

	/**
	 * CursorAdapter needs a column named "_id". Column index 1, "text", is what bindView and the
	 * touch handler read.
	 */
	public static String[] columns = {"_id", "text"};

	public SearchFeedResultsAdaptor(Context context, int layout, Cursor c, String[] from, int[] to, int flags,SearchView.OnSuggestionListener onSuggestionListener) {
		super(context, layout, c, from, to, flags);
		// The weak reference keeps the listener from being held alive by the adapter, so it may be
		// gone by the time a row is touched.
		mOnSuggestionListener=new WeakReference<SearchView.OnSuggestionListener>(onSuggestionListener);
	}

	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		final TextView tvSuggestionView = (TextView) view.findViewById(R.id.tvSuggestion);
		tvSuggestionView.setText(cursor.getString(1));

		// The touch listener is stored on the row view, so it holds the adapter and text view
		// weakly. Both are checked for null on release.
		final WeakReference<SearchFeedResultsAdaptor> weakThis=new WeakReference<SearchFeedResultsAdaptor>(this);
		final WeakReference<TextView> weakTextView=new WeakReference<TextView>(tvSuggestionView);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundResource(R.color.TSLightGrey);
						// Returning true for ACTION_DOWN is what makes Android deliver the later
						// ACTION_UP to this listener.
						return true;

					case MotionEvent.ACTION_UP:
						SearchFeedResultsAdaptor strongThis=weakThis.get();
						if(strongThis!=null) {
							SearchView.OnSuggestionListener strongOnSuggestionListener=strongThis.mOnSuggestionListener.get();
							TextView strongTextView=weakTextView.get();
							if(strongOnSuggestionListener !=null && strongTextView!=null) {
								// Find the position of the touched suggestion by its text
								String clickedViewText = strongTextView.getText().toString();
								for (int i = 0; i < strongThis.getCount(); i++) {
									// getItem moves the adapter's cursor to row i and returns it.
									// The cast holds only when the adapter was given a
									// MatrixCursor, such as one from convertToCursor.
									MatrixCursor suggestion = (MatrixCursor) strongThis.getItem(i);
									String searchString = suggestion.getString(1);
									if (searchString.equals(clickedViewText)) {
										strongOnSuggestionListener.onSuggestionClick(i);
										break;
									}
								}
							}
						}
						break;
					// Cancel and outside events, like UP, break out of the switch so the
					// background goes back to white. Other actions, such as moves, return early
					// and keep the grey.
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						break;
					default:
						return true;
				}
				v.setBackgroundResource(R.color.White);
				return true;
			}
		});
	}
}
