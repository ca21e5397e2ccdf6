/*
 * Progress screen with two specialty lists, active and inactive, that can be refreshed by swiping.
 * The activity and both views are kept in static fields so that the static updateProgress can be
 * called from elsewhere. updateProgress hops to the main thread, reads the specialty summary on a
 * background task, then rebuilds, links and sizes both lists on the UI thread. A swipe queues an
 * attempts sync on a delayed executor and stops the spinner when its callback has run. onDestroy
 * clears the static fields only when they belong to the instance being destroyed.
 */
package com.brilario.progress;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.menu.MenuActivity;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.HighPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.utils.JSONRequestHelper;
import com.brilario.utils.thread.IPriorityDelayTaskExecutor;
import com.brilario.utils.thread.PriorityDelayTaskExecutor;
import com.brilario.utils.tsLog;

import org.json.JSONException;

public class ProgressActivity extends MenuActivity {
	private static final String LOG_TAG = ProgressActivity.class.getSimpleName();

	// Refresh view
	private static SwipeRefreshLayout contentView;

    /**
     * Created in onCreate and read by the swipe listener at swipe time, so it is already set when
     * a refresh first uses it.
     */
    private static IPriorityDelayTaskExecutor refreshPriorityDelayTaskExecutor;

	// Expandable list View
	private static ASpecialityView expListViewActive;
	private static ASpecialityView expListViewInactive;
	
	public static ProgressActivity instance;

	@SuppressLint("NewApi")
	@Override    
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_page);

        setupMenu();

        expListViewActive = (ActiveSpecialityView) findViewById(R.id.elActiveProgress);
        expListViewInactive = (InactiveSpecialityView) findViewById(R.id.elInactiveProgress);

        contentView = (SwipeRefreshLayout) findViewById(R.id.srlProgress);

        contentView.setColorSchemeResources(R.color.TSBlue, R.color.TSTeal, R.color.TSTeal, R.color.TSTeal);
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onTaskExecuted stores the sync response and onCallbackExecuted hands it to
                // Brain, so the field carries the result between the two steps; the spinner is
                // cleared only after that.
                ProgressActivity.refreshPriorityDelayTaskExecutor.addTask(new IPriorityDelayTaskExecutor.ITask() {
                    private String jsonResponse;

                    @Override
                    public void onTaskExecuted() {
                        jsonResponse = Brain.processMessage("{\"target\":\"attempts\",\"action\":\"syncAttempts\"}");
                    }

                    @Override
                    public void onCallbackExecuted() {
                        Brain.processJSON( jsonResponse );
                        // contentView may have been nulled by onDestroy before the callback runs.
                        if (contentView != null) {
                            contentView.setRefreshing(false);
                        }
                    }
                });

                if (contentView != null) {
                    contentView.setRefreshing(true);
                }
            }
        });
        
        // Set before updateProgress below, whose guard requires a non-null instance.
        ProgressActivity.instance = this;

        // Each onCreate makes a new executor, replacing any earlier one held in the static field.
        refreshPriorityDelayTaskExecutor = new PriorityDelayTaskExecutor(BackgroundTaskManager.getInstance(), 500);

        ProgressActivity.updateProgress();
    }

    /**
     * Does nothing unless an activity is live and both lists were found; in that case the request
     * is dropped, not queued.
     */
    public static void updateProgress() {
        if (instance != null && expListViewActive != null && expListViewInactive != null) {
            BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    updateProgressInBackground();
                }
            });
        }
    }



    private static void updateProgressInBackground() {
        tsLog.v(LOG_TAG, "updateProgressInBackground(): Enter");

        // The background step fills jsonRequestHelper and the UI step reads it, so the listener
        // object carries the result between threads.
        BackgroundTaskManager.getInstance().addTask(new HighPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>() {
            private JSONRequestHelper jsonRequestHelper;

            @Override
            public Void handleProcessInBackgroundThread(TaskState state, Void request) {
                // Only a running task reads the summary; in any other state jsonRequestHelper
                // stays null and the UI step skips setup.
                if (TaskState.RUNNING == state) {
                    tsLog.v(LOG_TAG, "updateProgressInBackground()::handleProcessInBackgroundThread(_,_): Enter");
                    jsonRequestHelper = readSpecialtySummary();
                    tsLog.v(LOG_TAG, "updateProgressInBackground()::handleProcessInBackgroundThread(_,_): Exit");
                }
                return null;
            }

            @Override
            public void handleProcessInUiThread(TaskState state) {
                // Re-checks the static lists because onDestroy may have cleared them while the
                // task was waiting.
                if (TaskState.RUNNING == state && expListViewActive != null && expListViewInactive != null) {
                    tsLog.v(LOG_TAG, "updateProgressInBackground()::handleProcessInUiThread(_): Enter");

                    // Cleaning both lists first keeps entries from a previous update out of the
                    // rebuilt lists.
                    expListViewActive.clean();
                    expListViewInactive.clean();

                    if (jsonRequestHelper != null) {
                        // Prepare groupAdaptater and childAdaptater
                        expListViewActive.setUpForModule(jsonRequestHelper);
                        expListViewInactive.setUpForModule(jsonRequestHelper);
                    }

                    // Each list gets the other as its partner, so expanding or collapsing in one
                    // closes and resizes across both; registering again on each update replaces
                    // the old listeners.
                    expListViewActive.setOnGroupCollapseListener(expListViewInactive);
                    expListViewInactive.setOnGroupCollapseListener(expListViewActive);

                    expListViewActive.setOnGroupExpandListener(expListViewInactive);
                    expListViewInactive.setOnGroupExpandListener(expListViewActive);

                    // Sized after setUpForModule has set the adapters, since the height comes from
                    // the adapter's rows.
                    expListViewActive.setListViewHeightBasedOnChildren();
                    expListViewInactive.setListViewHeightBasedOnChildren();

                    // Need to notify the view, we update the adapter
                    expListViewActive.getListAdapter().notifyDataSetChanged();
                    expListViewInactive.getListAdapter().notifyDataSetChanged();

                    tsLog.v(LOG_TAG, "updateProgressInBackground()::handleProcessInUiThread(_): Exit");
                }
            }
        }));

        tsLog.v(LOG_TAG, "updateProgressInBackground(): Exit");
    }
    
    /*
     * Read specialties summary
     */
    private static JSONRequestHelper readSpecialtySummary() {
    	String getOverallProgress = "{\"target\":\"progress\", \"action\":\"getSpecialtiesSummary\"}";
    	JSONRequestHelper jsonHelper = new JSONRequestHelper(getOverallProgress);
    	try {
			// A parse failure here is only printed, and the helper is still returned to the
			// background step.
			jsonHelper.getDetailFromJson("progress", null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return (jsonHelper);
    }
		
	/*
	 * Create menu
	 */
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        RailMenuManager.initRailMenuUI(this, this._drawerLayout);
        return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    public void onDestroy() {
        // A newer instance may already have replaced the static fields, so only their owner clears
        // them and detaches the swipe listener, which holds a reference to this activity.
        if (instance == this) {
            // Avoid a memory leak
            contentView.setOnRefreshListener(null);
            instance = null;
            contentView = null;
            expListViewActive = null;
            expListViewInactive = null;
        }

        super.onDestroy();
    }

	@Override
	public TSActivityPageInfo getActivityPageInfo() {
		return TSActivityPageInfo.PROGRESS;
	}
}
