/*
 * Builds the score screen for one module version. The version arrives through the fragment
 * arguments, and onCreateView keeps the inflater and container before calling updateView.
 * updateView requests the module's flash stats and picks a layout. With no completed tests it
 * shows an empty-state layout; otherwise it builds the full overview, looks up and configures its
 * child widgets in order, and then logs an event through EventManager. The flash-stats helper is
 * shared with the share and stats widgets, while the breakdown and overall widgets make their own
 * requests. On detach, the child fragment manager field is cleared by reflection.
 */
package com.brilario.library.score;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.events.EventManager;
import com.brilario.library.Version;
import com.brilario.tsui.views.TSFragment;
import com.brilario.utils.JSONRequestHelper;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Overview Score Fragment
 * This fragment represents the Score screen. It displays the scores for the current module.
 */

public class OverviewScoreFragment extends TSFragment {

    private static final String TAG = OverviewScoreFragment.class.getSimpleName();


//VARIABLES ----------------------------------------------

    private FlashStatsView _flashStatsView ;
    private OverallView _overallView;
    private BreakdownView _lastTestGraphView;
    private ShareView _shareView;
    private PrecisionDecisionView _precisionDecisionView;
    /**
     * Set by updateView; it stays null when no layout was chosen, and onCreateView returns it as
     * is.
     */
    private View _rootView;
    private Version _currentVersion;
    private ViewGroup _container;
    /**
     * Kept from onCreateView so updateView can inflate later without arguments.
     */
    private LayoutInflater _inflater;

//CONSTRUCTORS --------------------------------------------

    public OverviewScoreFragment(){

        setTitle("OverviewScoreFragment");
    }

    /**
     * Stores the version under the "Version" key, which onCreateView reads back; putSerializable
     * requires Version to be Serializable.
     */
    public static OverviewScoreFragment newInstance(Version current) {

        OverviewScoreFragment fragment = new OverviewScoreFragment();
        Bundle args = new Bundle();

        args.putSerializable("Version", current);

        fragment.setArguments(args);
        return fragment;
    }

//MAIN METHODS ---------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These must be assigned before updateView runs, since it inflates with them.
        _inflater = inflater;
        _container = container;

        if (getArguments() != null) {
            _currentVersion = (Version) getArguments().get("Version");
        }

        //Inflate
        updateView();

        if(getListener() != null)
            getListener().updateFragmentView(R.id.scoreLayout);

        // This is null when there is no version or the flash-stats read failed, and then the
        // fragment has no view.
        return _rootView;
    }

    public void updateView() {

        if (_currentVersion != null) {

            try {

                JSONRequestHelper jsonRequestHelper = getDataFlashStats(_currentVersion);
                // When the request reports no success, no layout is chosen and any earlier root
                // view is kept.
                if (jsonRequestHelper == null) {
                    return;
                }
                int numCompletedTests = jsonRequestHelper.getInt("numCompletedTests");

                // Zero completed tests shows the empty-state layout and skips widget setup, the
                // widgets' data requests and the event.
                if (numCompletedTests == 0) {
                    _rootView = _inflater.inflate(R.layout.no_score_overview, _container, false);
                } else {
                    setUpAllwidgets(_inflater, _container, numCompletedTests, jsonRequestHelper);
                }

            } catch (JSONException e) {
                // A failing count read leaves the root view as it was.
                e.printStackTrace();
            }
        }

    }

    /**
     * Inflates without attaching, since the fragment returns the view for the framework to attach,
     * then looks up and configures each widget.
     */
    private void setUpAllwidgets(LayoutInflater inflater, ViewGroup container, int numCompletedTests, JSONRequestHelper jsonRequestHelper) {

        _rootView = inflater.inflate(R.layout.library_score_overview, container, false);

        // Must follow the inflate, because the lookups search the new root view.
        init();

        if (_currentVersion != null) {
            setUpAllWidgets(_currentVersion, jsonRequestHelper);
        }

        // Logged each time the full overview is built, including every later updateView call that
        // reaches this branch.
        sendEvent();
    }

    private void init() {

        // ---- Views ---- //
        _shareView = (ShareView) _rootView.findViewById(R.id.topButtons);
        _flashStatsView = (FlashStatsView) _rootView.findViewById(R.id.llFlashStats);
        _lastTestGraphView = (BreakdownView) _rootView.findViewById(R.id.llTestBreakdown);
        _precisionDecisionView = (PrecisionDecisionView) _rootView.findViewById(R.id.llBarPrecision);
        _overallView = (OverallView) _rootView.findViewById(R.id.chartOverall);
    }


    /*
    *********************
    *   INITIAL DATA   *
    *********************
    */
    public JSONRequestHelper getDataFlashStats(Version currentModule) throws JSONException {

        String request ="{\"target\":\"progress\",\"getModuleFlashStats\":\""+currentModule.getCodename()+"\"}";
        JSONRequestHelper jsonRequestHelper = new JSONRequestHelper(request);
        // Returns null rather than throwing when the response reports no data; updateView treats
        // that as nothing to show.
        boolean success = jsonRequestHelper.getDetailFromJson("progress","moduleFlashStats");

        if(success)
            return jsonRequestHelper;
        else
            return null;
    }

    private void sendEvent() {

        HashMap<String,String> hm = new HashMap<>();
        hm.put("page_id","ApproachOverview");
        hm.put("button_name","OpenResults");

        EventManager.getInstance().logEvent("ButtonPressed",hm);
    }

    /**
     * The share view has its own try, so its JSONException does not stop the widgets after it; the
     * flash stats view catches its own errors.
     */
    private void setUpAllWidgets(Version currentVersion, JSONRequestHelper jsonRequestHelper) {
        
        if (_shareView != null) {
            try {
                _shareView.setUpForModule(currentVersion, jsonRequestHelper);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (_flashStatsView != null) {
            _flashStatsView.setUpForModule(currentVersion, jsonRequestHelper);
        }

        // The breakdown and overall widgets take only the version and make their own progress
        // requests.
        if (_lastTestGraphView != null) {
            _lastTestGraphView.setUpForModule(currentVersion);
        }


        if(_precisionDecisionView != null) {
            _precisionDecisionView.setUpForModule(currentVersion);
        }

        if(_overallView != null){
            _overallView.setUpForModule(currentVersion);
        }


    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // After the superclass detach, sets the support Fragment's private
            // mChildFragmentManager field to null. If the field is missing or inaccessible, the
            // failure is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


//GETTERS & SETTERS ----------------------------------------------

    public FlashStatsView getFlashStatsView(){
        return _flashStatsView;
    }

    public OverallView getOverallView() {
        return _overallView;
    }

    public BreakdownView getLastTestGraphView() {
        return _lastTestGraphView;
    }

    public ShareView getShareView() {
        return _shareView;
    }

    public PrecisionDecisionView getPrecisionDecisionView() {
        return _precisionDecisionView;
    }

    public Version getCurrentVersion() {
        return _currentVersion;
    }

    public void setCurrentVersion(Version currentVersion) {
        this._currentVersion = currentVersion;
    }
}
