package com.brilario.search.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.brilario.R;

/**
 * The line ResultsView shows in place of the categories when a search found nothing.
 */
public class NoResultView extends TextView {
	public NoResultView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setText(R.string.searchNoResults);
	}
}
