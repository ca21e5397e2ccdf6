/*
 * Shows the stream feed as a pull-to-refresh list, with a news tab and a saved-items tab, and a
 * search box in the action bar that can cover the feed with suggestions or results. Feed items
 * come from the StreamDataSource singleton, which calls back through an IStreamController holding
 * only a weak reference to the activity; it is registered in onCreate and removed in onDestroy.
 * Typing schedules a Brain "suggest" query and submitting schedules a "search" query on one shared
 * delayed executor. Answers return as @Subscribe events, which flip mSearchMode and call
 * switchSearchMode to swap between feed and search. Search mode, query text, results view mode and
 * list scroll position are saved to the Bundle, and read back in onRestoreInstanceState or from
 * intent extras in onResume.
 */
package com.brilario.stream;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.squareup.otto.Subscribe;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.brainnotification.NotificationManager;
import com.brilario.brainnotification.NotificationType;
import com.brilario.community.models.CommunityManager;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.menu.MenuActivity;
import com.brilario.messaging.InAppMessage;
import com.brilario.notification.AssetDownloadedNotification;
import com.brilario.notification.CommunityNotification;
import com.brilario.profile.httpobjects.GetProfileHTTP;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.search.controller.SearchFeedResultsAdaptor;
import com.brilario.search.models.Results;
import com.brilario.search.models.SearchSuggestion;
import com.brilario.search.views.ResultsView;
import com.brilario.search.views.StreamSearchView;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.stream.utils.http.VerifyMessageNetworkTask;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.thread.IPriorityDelayTaskExecutor;
import com.brilario.utils.thread.PriorityDelayTaskExecutor;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SearchView's query and suggestion listener itself, so typing, submitting and picking
 * a suggestion all arrive at the methods in the search section below.
 */
public class StreamActivity extends MenuActivity implements SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, EulaDialogListener
{

	private static final String TAG = StreamActivity.class.getSimpleName();

	/**
	 * Used both as a Bundle key and as an intent extra key, because restoreInstanceState can read
	 * the list state from either source.
	 */
	private static final String LIST_STATE_KEY = "com.brilario.streamfeedactivity.list_state_key";
	/**
	 * These three search keys are written to the Bundle, read from the Bundle or from intent
	 * extras, and removed from the intent when the search is closed.
	 */
	private static final String KEY_SEARCH_MODE = "searchMode";
	private static final String KEY_CURRENT_SEARCH_TEXT = "currentSearch";
	private static final String KEY_SEARCH_STATE_VIEW = "searchStateView";

	private LinearLayout mLayoutMsg;
	private LinearLayout mMainLayout;
	private ResultsView	mSearchResultLayout;

	private SwipeRefreshLayout mContentView;

	private StreamSearchView mSearchView;
	private SearchFeedResultsAdaptor mSearchViewAdapter;

	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;

	private StreamItemAdapter mStreamItemAdapter;

	/**
	 * Last LinearLayoutManager state. It is captured on save and on stop, and applied to the
	 * layout manager in onResume.
	 */
	private Parcelable mListState;
	/**
	 * Chooses which loader refreshAndLoadStreamItems calls, and is reported to the data source
	 * through isBookmarksTabSelected.
	 */
	private boolean isBookmarksTab = false;

	/**
	 * Becomes true on the first findMessages call, after which findMessages does nothing, so each
	 * activity instance shows its prompts at most once.
	 */
	private boolean findMessagesFirstTime = false;
	/**
	 * The in-app message currently on screen, if any. It is hidden on back, on refresh, on tab
	 * clicks and once the list scrolls past its first item.
	 */
	private InAppMessage mr = null;
	/**
	 * True while search content covers the feed. It drives the visibility and home icon in
	 * switchSearchMode and decides what back and home do.
	 */
	private boolean mSearchMode = false;
	/**
	 * Query waiting to be resubmitted after a restore. initSearchSettings submits it once and then
	 * resets it to "".
	 */
	private String mCurrentSearch = "";
	/**
	 * ResultsView mode saved from currentMode, applied to the first Results event after a restore.
	 */
	private int searchStateView = 0;
	/**
	 * True when the next submit comes from a suggestion or a restore rather than from typing, so
	 * onQueryTextSubmit skips its "StreamSearch" event. It is reset after each submit and on each
	 * mode switch.
	 */
	private boolean clickedSuggestion = false;

	/**
	 * Set when search state is restored. The next Results event then uses searchStateView instead
	 * of SEARCH_RESULTS and clears this flag.
	 */
	private boolean onBackSearch = false;

	/**
	 * A single executor, built with a delay of 600, serves both suggest and search queries, so the
	 * two kinds of query share one queue.
	 */
	private final IPriorityDelayTaskExecutor mSearchQueryTaskExecutor = new PriorityDelayTaskExecutor(BackgroundTaskManager.getInstance(), 600);

	// +===============================================================================================================
	// | Activity Life cycle
	// +===============================================================================================================

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		tsLog.d(TAG, "onSaveInstanceState(_) : Enter");

		// List position is saved first; it also refreshes mListState in case onResume needs it
		// before a new Bundle arrives.
		saveRecycleviewStateInfo(outState);
		saveSearchInfo(outState);

		tsLog.d(TAG, "onSaveInstanceState(_) : Exit");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		tsLog.d(TAG, "onRestoreInstanceState(_) : Enter");

		// getBoolean returns false when the key is absent, so a Bundle without search data leaves
		// the activity in feed mode.
		mSearchMode = savedInstanceState.getBoolean(KEY_SEARCH_MODE);

		if(mSearchMode)
		{
			mCurrentSearch = savedInstanceState.getString(KEY_CURRENT_SEARCH_TEXT);
			searchStateView = savedInstanceState.getInt(KEY_SEARCH_STATE_VIEW);
			// Makes the next Results event reopen the saved results view mode rather than the
			// default results list.
			onBackSearch = true;

			if(!mCurrentSearch.isEmpty())
			{
				mMainLayout.setVisibility(View.INVISIBLE);
				// mSearchMode is reset to false before switchSearchMode, so this call brings back
				// the feed layout and drawer icon. The restored text is then submitted, and the
				// view mode stays held for the next Results event.
				mSearchMode = false;
				switchSearchMode();
				initSearchSettings();
			}
		}

		// Only stored here; onResume applies it once the layout manager exists.
		mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);

		tsLog.d(TAG, "onRestoreInstanceState(_) : Exit");
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		tsLog.d(TAG, "onNewIntent(_) : Enter");

		// Ends this instance and starts a fresh one with the incoming intent, so the new
		// instance's onResume reads that intent's extras. A reload is then requested from the data
		// source.
		finish();
		startActivity(intent);

		refreshAndLoadStreamItems();

		tsLog.d(TAG, "onNewIntent(_) : Exit");
	}

	@Override
	public void onBackPressed()
	{
		if (mSearchMode)
		{
			// ResultsView gets first chance at back, for example to leave a nested mode. Only when
			// it returns false does the whole search close and the feed return.
			if(!mSearchResultLayout.onBackPressed())
				onSearchCloseButtonClicked();
		}
		else
		{
			if (mr != null)
				mr.hide();

			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered before setContentView, so controller callbacks can arrive before the views
		// exist; refreshStreamListView null-checks its views for that reason.
		registerStreamServices();

		// A message check is queued on every creation, and again on each news refresh.
		verifyMessageFromServer();

		setContentView(R.layout.stream_mainlayout);

		// Must run before setupMenu and before any search callback, since those use the views
		// found here.
		initViews();

		setupMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The rail menu is rebuilt with the drawer each time the options menu is created.
		RailMenuManager.initRailMenuUI(this, _drawerLayout);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Called on every start, but only the first call per instance does anything.
		findMessages();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Applies search state from intent extras and the saved scroll position on every resume.
		restoreInstanceState();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Can't be sure onSaveInstanceState was called so also saving here.
		saveSearchInfo(null);
		// With a null Bundle this still stores the current list state in mListState, so scrolling
		// is restored on the next resume after a stop.
		saveRecycleviewStateInfo(null);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Mirrors registerStreamServices so neither bus nor data source keeps delivering to a
		// destroyed activity.
		unregisterStreamServices();
	}

	// +===============================================================================================================
	// + State restoration
	// +===============================================================================================================

	private void restoreInstanceState()
	{
		// Extras path, used when the activity was started with saved search data, as onNewIntent
		// does. It hides the feed when a query is pending, but does not submit the query itself.
		if (getIntent().getExtras() != null)
		{
			mSearchMode = getIntent().getExtras().getBoolean(KEY_SEARCH_MODE);

			if(mSearchMode)
			{
				mCurrentSearch = getIntent().getExtras().getString(KEY_CURRENT_SEARCH_TEXT, "");
				searchStateView = getIntent().getExtras().getInt(KEY_SEARCH_STATE_VIEW, 0);
				onBackSearch = true;

				if(!mCurrentSearch.isEmpty())
					mMainLayout.setVisibility(View.INVISIBLE);
			}

			if (mListState == null)
				mListState = getIntent().getExtras().getParcelable(LIST_STATE_KEY);
		}

		// Skipped until initRecyclerViewAndAdapter has built the layout manager.
		if (mListState != null && mLayoutManager != null)
			mLayoutManager.onRestoreInstanceState(mListState);
	}

	// +===============================================================================================================
	// + Communication Brain and Remote server
	// +===============================================================================================================

	private void verifyMessageFromServer()
	{
		// The task gets the current auth token and runs on the shared BackgroundTaskManager; any
		// result is handled inside the task.
		PriorityTask<String> verifyMessageNetworkTask = new VerifyMessageNetworkTask(PersonDetails.getAuthToken());
		BackgroundTaskManager.getInstance().addTask(verifyMessageNetworkTask);
	}

	// +===============================================================================================================
	// + Notifications
	// +===============================================================================================================

	private void registerStreamServices()
	{
		// The singleton data source holds the controller, so only a weak reference to the activity
		// is kept. Each callback does nothing once the activity is collected.
		final WeakReference<StreamActivity> weakThis = new WeakReference<StreamActivity>(this);

		// Registering on both centers is what routes events to the @Subscribe getMessage
		// overloads.
		NotificationManager.notificationCenter.register(this);
		CommunityManager.communityNotificationCenter.register(this);
		StreamDataSource.getInstance().registerStreamController(new IStreamController() {
			@Override
			public void refreshStreamListView()
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.refreshStreamListView();
			}

			@Override
			public void retrieveAndRefreshStreamList()
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.refreshAndLoadStreamItems();
			}

			@Override
			public void notifyStreamItemInserted(int position)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.mStreamItemAdapter.notifyItemInserted(position);
			}

			@Override
			public void deleteStreamItem(int position)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.deleteItem(position);
			}

			@Override
			public void notifyStreamMessages()
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.findMessages();
			}

			@Override
			public boolean isBookmarksTabSelected()
			{
				final StreamActivity strongThis = weakThis.get();
				// Reports false when the activity is gone, so the data source then treats the news
				// tab as selected.
				return (strongThis != null && strongThis.isBookmarksTab);
			}
		});
	}

	private void unregisterStreamServices()
	{
		NotificationManager.notificationCenter.unregister(this);
		CommunityManager.communityNotificationCenter.unregister(this);

		StreamDataSource.getInstance().unregisterStreamController();
	}

	private void refreshStreamListView()
	{
		if (mContentView != null && mStreamItemAdapter != null)
		{
			// The indicator, which may have been started by a pull-to-refresh, is switched off as
			// soon as the current list is handed to the adapter.
			mContentView.setRefreshing(true);
			mStreamItemAdapter.updateStreamItemList(((StreamDataSource.getInstance()).streamItemsList));
			mContentView.setRefreshing(false);
		}
	}

	private void refreshAndLoadStreamItems()
	{
		GetProfileHTTP getProfileHTTP = new GetProfileHTTP();

		// The news tab also repeats the server message check. The bookmarks tab only reloads saved
		// items.
		if (!isBookmarksTab)
		{
			verifyMessageFromServer();
			StreamDataSource.getInstance().loadNews(true);
		}
		else
		{
			StreamDataSource.getInstance().loadSavedItems();
		}

		// Pushes whatever the data source's list holds at this moment into the adapter.
		refreshStreamListView();
	}

	// +===============================================================================================================
	// | Search Mode
	// +===============================================================================================================

	private void saveSearchInfo(Bundle outState)
	{
		tsLog.d(TAG, "saveSearchInfo(_) : Enter");

		// With a null Bundle, as called from onStop, nothing is written.
		if (outState != null)
		{
			outState.putBoolean(KEY_SEARCH_MODE, mSearchMode);
			// Text and view mode are saved only in search mode. The restore paths read them only
			// when the saved search mode flag is true.
			if (mSearchMode)
			{
				tsLog.d(TAG, "searchStateView" + mSearchResultLayout.currentMode);

				if (mSearchView != null)
					outState.putString(KEY_CURRENT_SEARCH_TEXT, mSearchView.getSearchText().getText().toString());
				outState.putInt(KEY_SEARCH_STATE_VIEW, mSearchResultLayout.currentMode);
			}
		}

		tsLog.d(TAG, "saveSearchInfo(_) : Exit");
	}

	// +===============================================================================================================
	// | Recycleview
	// +===============================================================================================================

	private void saveRecycleviewStateInfo(Bundle outState)
	{
		tsLog.d(TAG, "saveRecycleviewStateInfo(_) : Enter");

		if (mLayoutManager != null)
		{
			// Updated whether or not a Bundle is given.
			mListState = mLayoutManager.onSaveInstanceState();

			if (outState != null)
				outState.putParcelable(LIST_STATE_KEY, mListState);
		}

		tsLog.d(TAG, "saveRecycleviewStateInfo(_) : Exit");
	}

	// +===============================================================================================================
	// + Views
	// +===============================================================================================================

	private void initViews()
	{
		// Views are looked up first because the init steps use them. initSearchView needs
		// mSearchResultLayout, and initTabs checks that the recycler view already has its layout
		// manager, so the recycler step must come before the tab step.
		mLayoutMsg = (LinearLayout) findViewById(R.id.llMsgNewsfeed);
		mMainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mSearchResultLayout = (ResultsView) findViewById(R.id.searchResultLayout);

		initActionBar();
		initSearchView();
		initSwipeRefreshView();
		initRecyclerViewAndAdapter();
		initTabs();
	}

	private void initActionBar()
	{
		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null)
		{
			// Action bar elevation is only set on Lollipop and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				actionBar.setElevation(0);

			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(false);
			// The search view lives inside this custom view, so initActionBar must run before
			// initSearchView looks it up.
			actionBar.setCustomView(R.layout.actionbar_stream);
		}
	}

	private void initRecyclerViewAndAdapter()
	{
		final WeakReference<StreamActivity> weakThis = new WeakReference<StreamActivity>(this);

		mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

		mStreamItemAdapter = new StreamItemAdapter();
		// The adapter starts with the singleton's current list, so cached items show before any
		// reload.
		mStreamItemAdapter.updateStreamItemList((StreamDataSource.getInstance()).streamItemsList);

		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(mLayoutManager);

		// when a data modification cannot change layout size
		mRecyclerView.setHasFixedSize(true);

		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mStreamItemAdapter);
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
				{
					// A first visible position above 0 means the top item has scrolled out of
					// view, and the message at the top is hidden.
					int pastVisibleItems = strongThis.mLayoutManager.findFirstVisibleItemPosition();

					if (pastVisibleItems > 0 && strongThis.mr != null)
						strongThis.mr.hide();
				}
			}
		});
	}

	private void initSwipeRefreshView()
	{
		final WeakReference<StreamActivity> weakThis = new WeakReference<StreamActivity>(this);

		mContentView = (SwipeRefreshLayout) findViewById(R.id.contentView);
		// The refresh spinner cycles through these four colors.
		mContentView.setColorSchemeResources(R.color.TSBlue, R.color.TSTeal, R.color.TSTeal, R.color.TSTeal);
		mContentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh()
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
				{
					if (strongThis.mr != null)
						strongThis.mr.hide();

					// Jumps to the top before reloading so the new items are seen from the start.
					strongThis.mLayoutManager.scrollToPosition(0);
					strongThis.refreshAndLoadStreamItems();
				}
			}
		});
	}

	private void initTabs()
	{
		final LinearLayout llNewsFeedTab = (LinearLayout) findViewById(R.id.llNewsFeedTab);
		final LinearLayout llBookmarksTab = (LinearLayout) findViewById(R.id.llBookmarksTab);
		final LinearLayout llNewsFeedTabBar = (LinearLayout) findViewById(R.id.llNewsFeedTabBar);
		final LinearLayout llBookmarksTabBar = (LinearLayout) findViewById(R.id.llBookmarksTabBar);

		// Stops early with a clear message if the layout lacks a tab view or the recycler view is
		// not ready.
		Preconditions.checkNotNull(llBookmarksTab, "bookmark tab not found!");
		Preconditions.checkNotNull(llNewsFeedTab, "my stream tab not found!");
		Preconditions.checkNotNull(llBookmarksTabBar, "bookmark tab bar not found!");
		Preconditions.checkNotNull(llNewsFeedTabBar, "bookmark tab bar not found!");
		Preconditions.checkNotNull(mRecyclerView, "recycler view not found!");
		Preconditions.checkNotNull(mRecyclerView.getLayoutManager(), "recycler view's layout manager not set!");

		if (isBookmarksTab)
			llBookmarksTab.performClick();
		else
			llNewsFeedTab.performClick();

		final WeakReference<StreamActivity> weakThis = new WeakReference<StreamActivity>(this);

		llNewsFeedTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
				{
					if (strongThis.mSearchView != null)
						strongThis.mSearchView.clearFocus();

					// Reads and writes the activity's own isBookmarksTab. Clicking the tab that is
					// already active only clears focus and hides the message.
					if (isBookmarksTab)
					{
						isBookmarksTab = false;
						StreamDataSource.getInstance().loadNews(false);
						StreamDataSource.getInstance().loadNews(true);
						// The active tab's bar is White and the other is TSBlue; the bookmarks
						// handler applies the reverse.
						llNewsFeedTabBar.setBackgroundColor(ContextCompat.getColor(strongThis, R.color.White));
						llBookmarksTabBar.setBackgroundColor(ContextCompat.getColor(strongThis, R.color.TSBlue));
						mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, 0);
					}

					if (strongThis.mr != null)
						strongThis.mr.hide();
				}
			}
		});

		llBookmarksTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
				{
					if (strongThis.mSearchView != null)
						strongThis.mSearchView.clearFocus();

					if(!isBookmarksTab)
					{
						// The flag is set before loading, so isBookmarksTabSelected already
						// reports true while the saved items load.
						isBookmarksTab = true;
						StreamDataSource.getInstance().loadSavedItems();
						llNewsFeedTabBar.setBackgroundColor(ContextCompat.getColor(strongThis, R.color.TSBlue));
						llBookmarksTabBar.setBackgroundColor(ContextCompat.getColor(strongThis, R.color.White));
						mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, 0);
					}

					if (strongThis.mr != null)
						strongThis.mr.hide();
				}
			}
		});
	}

	// +===============================================================================================================
	// + Messages
	// +===============================================================================================================

	private void findMessages()
	{
		// Make sure we only display a message once
		if (!findMessagesFirstTime)
		{
			// Set before any parsing, so a failed or empty reply still uses up the single attempt.
			findMessagesFirstTime = true;

			// First check if any profile details messages to be displayed.
			boolean hasMessage = false;

			String profileJson = Brain.processMessage("{\"target\":\"messaging\", \"action\":\"displayProfilePrompt\"}");

			try
			{
				// Expects messaging.displayProfilePrompt holding "field" and "inline". Any missing
				// key throws JSONException, which is logged, and no profile prompt is shown.
				JSONObject objRetest = new JSONObject(profileJson).getJSONObject("messaging").getJSONObject("displayProfilePrompt");

				String fillingLine = objRetest.getString("field");
				Boolean inline = objRetest.getBoolean("inline");

				if (!fillingLine.isEmpty())
				{
					// "inline" true selects PROFIL_B and false selects PROFIL_A. An empty "field"
					// means no prompt.
					mr = new InAppMessage(inline ? InAppMessage.TypeMessage.PROFIL_B : InAppMessage.TypeMessage.PROFIL_A, mLayoutMsg, fillingLine);
					mr.show(this);
					hasMessage = true;
				}
			}
			catch (JSONException e)
			{
				tsLog.w(TAG, "failed to process profile json " + profileJson, e);
			}

			// The retest message is only shown when no profile message is displayed
			String retestJson = Brain.processMessage("{\"target\":\"messaging\", \"action\":\"displayRetest\"}");

			try
			{
				JSONObject objRetest = new JSONObject(retestJson).getJSONObject("messaging").getJSONObject("displayRetest");

				String s;
				// A JSON null moduleName counts as "", meaning no retest. A missing lastScore
				// throws and skips the retest entirely.
				if (objRetest.isNull("moduleName"))
				{
					s = "";
				}
				else
				{
					s = objRetest.getString("moduleName");
				}

				String lastscore = objRetest.getString("lastScore");

				if (!s.isEmpty() && !hasMessage)
				{
					// mr is replaced only when no profile prompt was shown, so it always refers to
					// the message on screen.
					mr = new InAppMessage(InAppMessage.TypeMessage.RETRY_MODULE, mLayoutMsg, s, lastscore);
					mr.show(this);
				}
			}
			catch (JSONException e)
			{
				tsLog.w(TAG, "failed to process retest json " + retestJson, e);
			}
		}
	}

	// +===============================================================================================================
	// | Item Adaptor Delegate
	// +===============================================================================================================

	private void deleteItem(final int postID)
	{
		// The argument is turned into a list position by the data source. The item is then removed
		// from both the singleton list and the adapter at that same position, keeping the two
		// aligned.
		int pos = StreamDataSource.getInstance().getPositionItem(postID);
		StreamDataSource.getInstance().streamItemsList.remove(pos);
		mStreamItemAdapter.removeStreamItem(pos);
	}

	// +===============================================================================================================
	// | SEARCH
	// +===============================================================================================================

	@Subscribe
	public void getMessage(ArrayList<SearchSuggestion> searchSuggestionArrayList)
	{
		tsLog.d(TAG, "suggestion");
		// Suggestions are shown only if the list is non-empty and the box still has text. For
		// example, suggestions arriving after the user cleared the box instead send the activity
		// back to the feed.
		if(mSearchViewAdapter != null && !searchSuggestionArrayList.isEmpty() && !mSearchView.getSearchText().getText().toString().isEmpty())
		{
			MatrixCursor matrixCursor = SearchFeedResultsAdaptor.convertToCursor(searchSuggestionArrayList);
			mSearchViewAdapter.changeCursor(matrixCursor);

			mSearchMode = true;
			switchSearchMode();
		}
		else
		{
			mSearchMode = false;
			switchSearchMode();
		}
	}

	@Subscribe
	public void getMessage(Results results)
	{
		tsLog.d(TAG, "results");

		hideKeyboard();
		mSearchView.clearFocus();
		// Results always put the activity in search mode and make the results layout visible.
		mSearchMode = true;

		mSearchResultLayout.setVisibility(View.VISIBLE);

		// A normal search opens SEARCH_RESULTS. The first results after a restore reopen the saved
		// mode and then clear onBackSearch, so later searches go back to the default.
		if(!onBackSearch)
			mSearchResultLayout.changeMode(ResultsView.SEARCH_RESULTS, results);
		else
		{
			tsLog.e("Results", "hello " + searchStateView);
			mSearchResultLayout.changeMode(searchStateView, results);
			onBackSearch = false;
		}
	}

	@Subscribe
	public void getMessage(AssetDownloadedNotification assetDownloadedNotification)
	{
		// Source logos are updated only while search results can be on screen.
		if (assetDownloadedNotification.getType() == NotificationType.NOTIFICATION_STREAM_SOURCE_LOADED && mSearchMode)
			mSearchResultLayout.updateSourceLogo(assetDownloadedNotification.getAssetCodename());
	}

	@Override
	@Subscribe
	public void getMessage(CommunityNotification communityNotification)
	{
		// A new community board changes the rail menu, so the menu is refreshed.
		if (communityNotification.getNotification() == CommunityNotification.COMMUNITY_NOTIFICATION.COMMUNITY_BOARD_ADDED)
			RailMenuManager.refresh(this);
	}

	private void switchSearchMode()
	{
		if (mSearchView != null && mMainLayout != null)
		{
			// Each mode switch also drops any pending "came from a suggestion" flag.
			clickedSuggestion = false;
			if (mSearchMode)
			{
				mSearchView.getCloseIcon().setVisibility(View.VISIBLE);
				mMainLayout.setVisibility(View.INVISIBLE);
			}
			else
			{
				mSearchView.getCloseIcon().setVisibility(View.GONE);
				mMainLayout.setVisibility(View.VISIBLE);
			}

			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null)
			{
				// Search mode shows a back arrow and the feed shows the drawer icon;
				// onOptionsItemSelected uses the same flag to choose back or drawer.
				Drawable drawable = ResourcesCompat.getDrawable(getResources(), mSearchMode ? R.drawable.ic_back_arrow : R.drawable.ic_drawer, null);
				if (drawable != null)
				{
					// Wrapped through DrawableCompat before it is set as the home indicator.
					drawable = DrawableCompat.wrap(drawable);
					actionBar.setHomeAsUpIndicator(drawable);
				}
			}
		}
	}

	private void initSearchView()
	{
		final WeakReference<StreamActivity> weakThis = new WeakReference<StreamActivity>(this);

		final ActionBar actionBar = getSupportActionBar();

		if (actionBar != null)
			mSearchView = (StreamSearchView) actionBar.getCustomView().findViewById(R.id.search_stream);

		// The adapter starts with no cursor; the suggestion event and the offline path supply
		// cursors later.
		mSearchViewAdapter = new SearchFeedResultsAdaptor(this, R.layout.search_suggestion_item, null, SearchFeedResultsAdaptor.columns, null, -1000, this);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// Searchable configuration is looked up for this activity's own component.
		mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setSuggestionsAdapter(mSearchViewAdapter);
		mSearchView.setSaveEnabled(true);

		mSearchView.clearFocus();

		// The close icon stays hidden until switchSearchMode enters search mode.
		mSearchView.getCloseIcon().setVisibility(View.GONE);
		mSearchView.getCloseIcon().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.onSearchCloseButtonClicked();
			}
		});

		// On focus, close the drawer and show the connection error when offline
		mSearchView.getSearchText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
				{
					if(hasFocus)
					{
						if(strongThis._drawerLayout.isDrawerOpen(GravityCompat.START))
							strongThis._drawerLayout.closeDrawer(GravityCompat.START);

						// When offline, focusing the box shows the connection error right away and
						// enters search mode, before anything is typed.
						if(!HTTPManager.isConnected())
						{
							strongThis.mSearchResultLayout.changeMode(ResultsView.SEARCH_CONNECTION_ERROR);
							strongThis.mSearchResultLayout.setVisibility(View.VISIBLE);
							strongThis.mSearchMode = true;
							strongThis.switchSearchMode();
						}
					}
				}
			}
		});

		mSearchResultLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v,	MotionEvent motionEvent)
			{
				final StreamActivity strongThis = weakThis.get();
				if(null != strongThis)
					strongThis.hideKeyboard();
				// Returning false lets the touch still reach the results view after the keyboard
				// is hidden.
				return false;
			}
		});

		// During onCreate mCurrentSearch is normally "", so this does nothing.
		// onRestoreInstanceState calls it again once text has been restored.
		initSearchSettings();
	}

	private void initSearchSettings()
	{
		if(!mCurrentSearch.isEmpty())
		{
			// Marks the coming submission as not typed, so onQueryTextSubmit logs no
			// "StreamSearch" event for it.
			clickedSuggestion = true;
			mSearchView.setQuery(mCurrentSearch, true); // Submitting the restored query calls onQueryTextSubmit
			// Cleared so the restored query is submitted only once.
			mCurrentSearch = "";
		}
	}

	private void onSearchCloseButtonClicked()
	{
		// Removing the extras stops a later onResume from putting the activity back into search
		// from the intent.
		getIntent().removeExtra(KEY_SEARCH_MODE);
		getIntent().removeExtra(KEY_CURRENT_SEARCH_TEXT);
		getIntent().removeExtra(KEY_SEARCH_STATE_VIEW);

		mSearchResultLayout.clearResults();

		if (mSearchView != null)
		{
			mSearchView.getSearchText().setText("");
			mSearchView.clearFocus();
		}

		hideKeyboard();
		mSearchMode = false;
		// Every close ends with the feed visible, the close icon hidden and the drawer icon back.
		switchSearchMode();
	}

	private void suggestionClicked(int position)
	{
		// Set before setQuery, because the submission that setQuery triggers reads it.
		clickedSuggestion = true;

		String suggestion = getSuggestion(position);

		try
		{
			JSONObject jo = new JSONObject();
			jo.put("button_name","StreamSuggestion");
			jo.put("suggestion", suggestion);
			// The event records the chosen suggestion, its index and the text the user had typed
			// so far.
			jo.put("index", position);
			jo.put("user_text", mSearchView.getSearchText().getText().toString());

			EventManager.getInstance().logEvent("ButtonPressed", jo);
		}
		catch (JSONException e)
		{
			tsLog.e(null, "Error setting up event: " + e.getMessage());
		}

		// Submitting with true calls onQueryTextSubmit, which schedules the "search" query.
		mSearchView.setQuery(suggestion, true);
	}

	/// Schedule a Query to the brain and process the result
	/// Use the priority delay task executor to avoid doing heavy back to back query on the brain.
	private void scheduleSearchQuery(final String searchQuery, final String brainMethod)
	{
		// Work is split into two phases: onTaskExecuted calls Brain and stores the reply in
		// searchBrainResponse, and onCallbackExecuted processes that stored reply.
		mSearchQueryTaskExecutor.addTask(new IPriorityDelayTaskExecutor.ITask()
		{
			private String searchBrainResponse;

			@Override
			public void onTaskExecuted()
			{
				tsLog.v(TAG, "scheduleSearchQuery(" + searchQuery + "," + brainMethod + "): calling Brain");

				// The query is quoted and escaped so user text cannot alter the message structure
				searchBrainResponse = Brain.processMessage("{\"target\":\"search\",\"" + brainMethod + "\": {\"query\" : " + JSONObject.quote(searchQuery) + "}}");

				tsLog.v(TAG, "scheduleSearchQuery(" + searchQuery + "," + brainMethod + "): Brain call ended");
			}

			@Override
			public void onCallbackExecuted()
			{
				tsLog.v(TAG, "scheduleSearchQuery(" + searchQuery + "," + brainMethod + "): processing Brain response");

				Brain.processJSON(searchBrainResponse);

				tsLog.v(TAG, "scheduleSearchQuery(" + searchQuery + "," + brainMethod + "): Brain response processed");
			}
		});
	}

	private String getSuggestion(int position)
	{
		Cursor cursor = (Cursor) mSearchView.getSuggestionsAdapter().getItem(position);
		// The adapter item is the cursor placed at that row, and its "text" column holds the
		// suggestion.
		return cursor.getString(cursor.getColumnIndex("text"));
	}

	//////////////////////////////////////////////////////////////////////
	//											Search Action
	//////////////////////////////////////////////////////////////////////

	@Override
	public boolean onSuggestionClick(int position)
	{
		suggestionClicked(position);
		// Returning true marks the click as handled, so SearchView does not apply its own default
		// handling; suggestionClicked submits the query itself.
		return true;
	}

	/**
	 * Called when a query is submitted; the search event is only logged when the user typed the query himself.
	 */
	@Override
	public boolean onQueryTextSubmit(String query)
	{
		tsLog.v(TAG, "onQueryTextSubmit(" + query + "): Enter");

		// Schedule search query. The actual execution will be delayed
		// to allow other search queries to be discarded.
		// This avoids back to back calls to the brain ending up in a deadlock.
		scheduleSearchQuery(query, "search");

		// Only queries the user typed are logged here; suggestion clicks log their own event in
		// suggestionClicked.
		if(!clickedSuggestion)
		{
			try
			{
				JSONObject jo = new JSONObject();
				jo.put("button_name","StreamSearch");
				jo.put("user_text", query);

				EventManager.getInstance().logEvent("ButtonPressed", jo);
			}
			catch (JSONException e)
			{
				tsLog.e(null, "Error setting up event: " + e.getMessage());
			}
		}

		clickedSuggestion = false;

		tsLog.v(TAG, "onQueryTextSubmit(" + query + "): Exit(true)");

		// Returning true tells SearchView the submit is handled, so it does not run its default
		// search action.
		return true;
	}

	/**
	 * onQueryTextChange is called each time user type something.
	 */
	@Override
	public boolean onQueryTextChange(String newText)
	{
		tsLog.v(TAG, "onQueryTextChange(" + newText + "): Enter");

		// Three cases follow. Empty text makes the box italic and returns to the feed. Non-empty
		// text while offline shows the connection error and clears old suggestions with an empty
		// cursor. Non-empty text while online makes the box normal and schedules a "suggest"
		// query.
		if(!newText.isEmpty())
		{
			if(!HTTPManager.isConnected())
			{
				mSearchResultLayout.changeMode(ResultsView.SEARCH_CONNECTION_ERROR);
				mSearchMode = true;

				MatrixCursor matrixCursor = SearchFeedResultsAdaptor.convertToCursor(new ArrayList<SearchSuggestion>());
				mSearchViewAdapter.changeCursor(matrixCursor);

				switchSearchMode();
			}
			else
			{
				mSearchView.setSearchTextNormal();

				// Schedule search query. The actual execution will be delayed
				// to allow other search queries to be discarded.
				// This avoids back to back calls to the brain ending up in a deadlock.
				scheduleSearchQuery(newText, "suggest");
			}
		}
		else
		{
			mSearchView.setSearchTextItalic();
			mSearchMode = false;
			switchSearchMode();
		}

		tsLog.v(TAG, "onQueryTextChange(" + newText + "): Exit(true)");

		return true;
	}

	@Override
	public boolean onSuggestionSelect(int position)
	{
		// Selecting a suggestion, not only clicking it, submits it too.
		suggestionClicked(position);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				// In search mode the home arrow behaves like back. Otherwise it opens or closes
				// the drawer and returns false, so the event is not marked as consumed.
				if(mSearchMode)
				{
					onBackPressed();
					return true;
				}
				else
				{
					if (!_drawerLayout.isDrawerOpen(GravityCompat.START))
					{
						// Closing the keyboard on open drawer
						hideKeyboard();
						_drawerLayout.openDrawer(GravityCompat.START);
					}
					else
						_drawerLayout.closeDrawer(GravityCompat.START);
				}
				break;

			default:
				break;
		}
		return false;
	}

	@Override
	public void onFinishEulaDialog(boolean isAccepted, EulaDialog.EULA_FROM from) {}

	@Override
	public TSActivityPageInfo getActivityPageInfo()
	{
		// Identifies this screen as the stream page.
		return TSActivityPageInfo.STREAM;
	}
}
