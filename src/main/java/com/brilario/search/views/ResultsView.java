/*
 * A scrollable container that redraws search results according to a mode: a summary of every
 * category, the full list of one category, or a connection-error message. changeMode stores the
 * mode, optionally replaces the results, and calls showResults, which clears the container and
 * rebuilds it. Each category's "view all" link switches to a full-list mode chosen by the
 * category's list position. onBackPressed returns to the summary. Positions 0, 1 and 2 are taken
 * to be the simulation, phase and article categories.
 */
package com.brilario.search.views;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.events.EventManager;
import com.brilario.search.models.Results;
import com.brilario.search.models.SearchResultCategory;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultsView extends ScrollView {
	/**
	 * Modes are plain ints compared by value. SEARCH_CONNECTION_ERROR (-1) selects the error
	 * message.
	 */
	public static int SEARCH_RESULTS = 0;
	public static int SEARCH_VIEWALL_SIMULATION = 1;
	public static int SEARCH_VIEWALL_PHASE = 2;
	public static int SEARCH_VIEWALL_ARTICLE = 3;
	public static int SEARCH_CONNECTION_ERROR = -1;
	public int currentMode = SEARCH_RESULTS;

	private LinearLayout resultsContainer;
	private Results currentResults;
	private View mainLayout;
	private NoResultView noResultView;

	public ResultsView(Context context) {
		super(context);
		init();
	}

	public ResultsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ResultsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mainLayout = LayoutInflater.from(getContext()).inflate(R.layout.search_mainlayout, this, true);
		resultsContainer = (LinearLayout) mainLayout.findViewById(R.id.llResultsContainer);
	}

	public void showResults() {
		// Every redraw starts from an empty container, so views from the previous mode never stay
		// on screen.
		if (resultsContainer.getChildCount() != 0) {
			resultsContainer.removeAllViews();
		}
		if (currentMode == SEARCH_RESULTS) {
			// The no-result view is added for null results or a count of 0. With a non-null result
			// set the loop still runs, so categories whose own total is above 0 can appear below
			// it.
			if (currentResults == null || currentResults.getCount() == 0) {
				noResultView = new NoResultView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				resultsContainer.addView(noResultView, params);
				if (currentResults == null) {
					// Stops here because the loop below would dereference the null results.
					return;
				}
			}

			for (int i = 0; i < currentResults.getSearchResultCategories().size(); i++) {
				final SearchResultCategory category = currentResults.getSearchResultCategories().get(i);
				// Categories with a total of 0 are skipped. finalI keeps the list index, not the
				// on-screen position, so the mode chosen matches the category's place in the data.
				if (category.getTotal() > 0) {
					final CategoryView v = new CategoryView(getContext(), category, false);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					final int finalI = i;
					v.getTvViewAll().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v)
						{
							FeedBackTool.FeedBackTextRegularToSemiBold((TextView) v);
							// Index 0 opens simulations, 1 opens phases and 2 opens articles. Any
							// higher index leaves the mode unchanged, but the event is still
							// logged.
							if (finalI == 0)
								changeMode(SEARCH_VIEWALL_SIMULATION);
							else if (finalI == 1)
								changeMode(SEARCH_VIEWALL_PHASE);
							else if (finalI == 2)
								changeMode(SEARCH_VIEWALL_ARTICLE);

							try {
								JSONObject jo = new JSONObject();
								jo.put("button_name", "StreamSearchViewAll");
								jo.put("type", category.getType());
								EventManager.getInstance().logEvent("ButtonPressed", jo);
							} catch (JSONException e) {
								tsLog.e(null, "Error setting up event: " + e.getMessage());
							}
						}
					});
					// inflate with attachToRoot true returns the root, so getMainLayout() is the
					// CategoryView itself. That is why updateSourceLogo finds CategoryView
					// children.
					resultsContainer.addView(v.getMainLayout(), params);
				}
			}
		} else if (currentMode != SEARCH_CONNECTION_ERROR) {
			// The category is picked by a fixed index, so currentResults must be non-null and hold
			// enough categories; the article mode needs three. Any other non-error mode falls to
			// index 0.
			SearchResultCategory category;
			if (currentMode == SEARCH_VIEWALL_ARTICLE) {
				category = currentResults.getSearchResultCategories().get(2);
			} else if (currentMode == SEARCH_VIEWALL_PHASE) {
				category = currentResults.getSearchResultCategories().get(1);
			} else {
				category = currentResults.getSearchResultCategories().get(0);
			}
			if (category.getTotal() > 0) {
				tsLog.d(null, "Results newview");
				CategoryView v = new CategoryView(getContext(), category, true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// A full list shows every result, so the link is hidden; isViewAll true lifts the
				// two-tile limit.
				v.getTvViewAll().setVisibility(View.INVISIBLE);
				resultsContainer.addView(v.getMainLayout(), params);
			}
		} else {
			TextView view = new TextView(getContext());
			// The setTextAppearance(int) overload exists from API 23. Older devices use the
			// deprecated Context overload.
			if (Build.VERSION.SDK_INT < 23)
				//noinspection deprecation
				view.setTextAppearance(getContext(), R.style.TSFont_Body2);
			else
				view.setTextAppearance(R.style.TSFont_Body2);

			view.setGravity(Gravity.CENTER);
			view.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
			view.setText(R.string.pleaseConnectToTheInternet);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			resultsContainer.addView(view, params);
		}
	}

	public void updateSourceLogo(String sourceCodename) {
		for (int i = 0; i < resultsContainer.getChildCount(); i++) {
			// The instanceof check skips the no-result view and the error text.
			if(resultsContainer.getChildAt(i) instanceof  CategoryView) {
				CategoryView v = (CategoryView) resultsContainer.getChildAt(i);
				if (v.currentCategory.getType().equals("news_feed"))
					v.updateSourceLogo(sourceCodename);
			}
		}
	}

	public void changeMode(int newMode) {
		currentMode = newMode;
		showResults();
	}

	public void changeMode(int newMode, Results newResult) {
		currentResults = newResult;
		currentMode = newMode;
		showResults();
	}

	/**
	 * Returns true only when it leaves a full-list mode and redraws the summary. When leaving the
	 * error mode it resets the mode without redrawing and returns false, so the caller still
	 * handles the back press.
	 */
	public boolean onBackPressed() {
		boolean result = false;
		if (currentMode == SEARCH_CONNECTION_ERROR) currentMode = SEARCH_RESULTS;
		else if (currentMode != SEARCH_RESULTS) {
			currentMode = SEARCH_RESULTS;
			showResults();
			result = true;
		}

		return result;
	}

	public void clearResults() {
		// The null check allows this to be called even when init has not set the container.
		if (resultsContainer != null && resultsContainer.getChildCount() != 0) {
			resultsContainer.removeAllViews();
		}
	}

	public Results getCurrentResults() {
		return currentResults;
	}
}
