/*
 * Base for an expandable list of specialties, where each group holds up to three module rows read
 * from a progress JSON summary. setUpForModule reads the summary and then calls the subclass's
 * initList. Each specialty name lookup adds a group and its children, and once every lookup has
 * answered, refreshList rebuilds the adapter. Two instances are linked by their collapse and
 * expand listeners, so opening a group in one closes the open group in either, and both lists are
 * then resized to the full height of their rows. previousGroup holds the last group expanded here,
 * and the other instance reads and resets it.
 */
package com.brilario.progress;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback;
import com.brilario.utils.Device;
import com.brilario.utils.JSONRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ASpecialityView extends ExpandableListView {
    private static String TAG = "ASpecialityView";

    protected Context                                  _currentContext;
    protected ArrayList<ProgressSpecialty>             _progressSpecialtyList = null;
    /**
     * Children per group, keyed by the specialty name from the lookup; a second specialty with the
     * same name replaces the first one's children while still adding its own group.
     */
    protected HashMap<String, ArrayList<ProgressModule>> _childsList = null;

    private TextView                          _tvTitle;
    protected ProgressExpandableAdapter       _listAdapter;
    protected boolean                         initJustOnce = false;
    /**
     * -1 means no group of this view is remembered as expanded; the other view's expand listener
     * sets it back to -1 after collapsing that group.
     */
    private   int                             previousGroup = -1;


    public ASpecialityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public ASpecialityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ASpecialityView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        _currentContext = context;
        _progressSpecialtyList = new ArrayList<>();
        _childsList = new HashMap<>();
    }

    /**
     * Empties the group and child collections in place before a new summary is read, so entries
     * from an earlier update do not pile up; null members are skipped, e.g. before any adapter
     * exists.
     */
    public void clean() {
        if (_progressSpecialtyList != null)
            _progressSpecialtyList.clear();
        if (_childsList != null)
            _childsList.clear();
        if (_listAdapter != null)
            _listAdapter.clean();
    }

    /**
     * Takes the other list so that a collapse here resizes both lists together; calling it again
     * replaces the earlier listener.
     */
    public void setOnGroupCollapseListener(final ExpandableListView currentView) {
        final ASpecialityView view = this;
        setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                // Change the list view height, we've toggle the size
                setListViewHeightBasedOnChildren(view);
                setListViewHeightBasedOnChildren(currentView);
            }
        });
    }

    public void setOnGroupExpandListener(final ASpecialityView currentView) {
        final ASpecialityView view = this;
        setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapse opened group
                if (groupPosition != previousGroup) {
                    view.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;

                // Collapse previous group to avoid multiple row view
                if (currentView.getPreviousGroup() != -1) {
                    currentView.getExpListView().collapseGroup(currentView.getPreviousGroup());
                    currentView.setPreviousGroup(-1);
                }
                // Change the list view height, we've toggle the size
                setListViewHeightBasedOnChildren(view);
                setListViewHeightBasedOnChildren(currentView.getExpListView());
            }
        });
    }

    /**
     * Sums the measured heights of the rows the adapter exposes, starting from the top padding,
     * then fixes that total plus the dividers as the layout height so the list shows every row
     * without scrolling itself. Returns false and changes nothing when no adapter is set; rows
     * that are not ViewGroups add no height.
     */
    private boolean setListViewHeightBasedOnChildren(ListView listView) {
        boolean ret = false;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = listView.getPaddingTop();
            View listItem;
            for (int i = 0; i < adapter.getCount(); i++) {
                listItem = adapter.getView(i, null, listView);
                if (listItem instanceof ViewGroup) {
                    listItem.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The row is measured at most as wide as the list, so its text wraps as it
                    // does on the screen (a 0 spec, UNSPECIFIED, counted a wrapping text as one line).
                    listItem.measure(listView.getWidth() > 0
                            ? MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.AT_MOST) : 0, 0);
                    // Each row's share is capped. On Lollipop or later phones a row of 200 or more
                    // counts as 200. On tablets a row of 250 or more counts as 200 unless the
                    // device is older than Lollipop, and older phones use the measured height.
                    // Example: a 320 row adds 200 on a Lollipop phone and 320 on an older phone; a
                    // 240 row on a tablet adds 240.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && listItem.getMeasuredHeight() < 200 && !Device.isTablet(getContext()) || listItem.getMeasuredHeight() < 250 && Device.isTablet(getContext()))
                        totalHeight += listItem.getMeasuredHeight();
                    else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                        totalHeight += listItem.getMeasuredHeight();
                    else
                        totalHeight += 200;
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = defineHeight(listView, adapter, totalHeight);
            listView.setLayoutParams(params);
            listView.requestLayout();
            listView.refreshDrawableState();

            ret = true;
        }
        return(ret);
    }

    /**
     * Adds one divider between each pair of rows. Example: 3 rows with a divider of 2 adds 4. With
     * 0 rows it adds nothing.
     */
    private int defineHeight(ListView listView, ListAdapter adapter, int totalHeight) {
        return totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    }

    /**
     * Sizes only this list; the listeners above are what resize the partner list.
     */
    public void setListViewHeightBasedOnChildren() {
        setListViewHeightBasedOnChildren(this);
    }

    protected abstract void initList();

    protected abstract void refreshList();

    public abstract void readSpecialtySummary(JSONRequestHelper jsonRequestHelper) throws JSONException;

    /**
     * Reads the activeSpecialties or inactiveSpecialties array and asks the content source for
     * each specialty's name. Every answer, success or failure, counts down
     * specialtyUidsLeftToProcess, and the last one calls refreshList. With an empty array no
     * lookup starts and refreshList is never called, leaving the lists as initList built them.
     */
    public void readSpecialtySummary(JSONRequestHelper jsonRequestHelper, final boolean isActive) throws JSONException {
        final JSONArray specialitiesArray = jsonRequestHelper.getJSONArray(isActive ? "activeSpecialties" : "inactiveSpecialties");
        final SpecialtyUtils su = new SpecialtyUtils();

        final AtomicInteger specialtyUidsLeftToProcess = new AtomicInteger(specialitiesArray.length());
        final Runnable specialtyUidProcessedCallback = new Runnable() {
            @Override
            public void run() {
                // decrementAndGet reaches zero once, so the final answer triggers a single
                // refresh; e.g. with 3 specialties, refreshList runs on the third answer.
                if (specialtyUidsLeftToProcess.decrementAndGet() == 0) {
                    ASpecialityView.this.refreshList();
                }
            }
        };

        for (int i = 0 ; i < specialitiesArray.length() ; i++) {
        	final JSONObject specialty = specialitiesArray.getJSONObject(i);
            final String specialtyUid = specialty.getString("specialtyUid");
            ContentDataSource.getContentDataSource().getSpecialtyNameForSpecialtyUid(specialtyUid, new IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback() {
                @Override
                public void onSuccess(@NonNull String specialtyName) {
                    _progressSpecialtyList.add(su.getSquares(specialtyUid));
                    try {
                        int numModules = specialty.getInt("totalModules");
                        ArrayList<ProgressModule> p = new ArrayList<>();
                        // The last module is listed only for active specialties and is always
                        // marked current, while nextModule is current only when active. Example:
                        // an active specialty with both modules and totalModules 3 gets three
                        // children.
                        if (!specialty.isNull("lastModule") && isActive)  {
                            p.add(getProgressModule("lastModule", specialty, true));
                        }
                        if (!specialty.isNull("nextModule")) {
                            p.add(getProgressModule("nextModule", specialty, isActive));
                        }
                        if (numModules >= 2) {
                            // Adds a placeholder module entry
                            p.add(new ProgressModule(0, "BreastRecon", 0, 0, false));
                        }
                        _childsList.put(specialtyName, p);
                    } catch (JSONException e) {
                        // A parse failure is only logged; the countdown still runs below so the
                        // counter can reach zero.
                        Log.d(TAG, "readSpecialtySummary(_,_): ["+e+"] thrown while processing specialty name");
                    }
                    specialtyUidProcessedCallback.run();
                }

                @Override
                public void onFailure() {
                    specialtyUidProcessedCallback.run();
                }
            });

        }
    }

    /**
     * Builds a module from the named sub-object's averageScore, codename, hiScore and lastScore,
     * and throws if the sub-object or any of those fields is missing.
     */
    private ProgressModule getProgressModule(String attribute, JSONObject speciality, boolean isCurrent) throws JSONException {
        JSONObject nextModule = speciality.getJSONObject(attribute);
        return new ProgressModule(nextModule.getInt("averageScore"),
            nextModule.getString("codename"),
            nextModule.getInt("hiScore"),
            nextModule.getInt("lastScore"),
            isCurrent);
    }

    /**
     * Order matters: readSpecialtySummary fills the lists or starts filling them, then initList
     * builds the adapter and header. A JSONException is printed and skipped, and the result is
     * true either way.
     */
    public boolean setUpForModule(JSONRequestHelper jsonRequestHelper) {
        try {
            this.readSpecialtySummary(jsonRequestHelper);
            this.initList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getPreviousGroup() {
        return previousGroup;
    }

    public void setPreviousGroup(int previousGroup) {
        this.previousGroup = previousGroup;
    }

    /**
     * Returns this view itself, so the partner list can collapse groups through the
     * ExpandableListView type.
     */
    public ExpandableListView getExpListView() {
        return this;
    }

    public TextView getTitle() {
        return _tvTitle;
    }

    protected void setTitle(TextView title) {
        _tvTitle = title;
    }

    public ProgressExpandableAdapter getListAdapter() {
        return _listAdapter;
    }
}
