/*
 * Shows search results as a vertical stack of procedure tiles, capped at how many tiles of a fixed
 * height fit in the view. The cap is 2 until the first layout pass, when a one-shot global layout
 * listener divides the measured height by the tile height and rebuilds the tiles. updateTiles
 * stores a copy of the results and rebuilds the stack. A tile click logs a ButtonPressed event
 * using the version and mode set through the setters, then opens the procedure screen for that
 * tile's version.
 */
package com.brilario.simulation.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.brilario.TSActivityPageInfo;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.Procedure;
import com.brilario.library.Version;
import com.brilario.search.models.SearchResult;
import com.brilario.search.views.TileModuleView;
import com.brilario.R;
import com.brilario.tsutils.Preconditions;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TileModuleListView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener{

    private static final String TAG =  TileModuleView.class.getSimpleName();
    /**
     * Holds the last non-empty list passed to updateTiles, or three blank placeholders in the
     * layout editor, and stays null until then, which onGlobalLayout checks.
     */
    private ArrayList<SearchResult> results;

    /**
     * Upper bound on how many tiles are shown; it is 2 until the first layout pass replaces it.
     */
    private int                     maxTileCount;
    private int                     tileHeight;

    private Version currentVersion;

    private String currentMode;

    public TileModuleListView(Context context) {
        super(context);
        initLayout(null);
    }

    public TileModuleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(attrs);
    }

    public TileModuleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(attrs);
    }

    @TargetApi(21)
	public TileModuleListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(attrs);
    }

	private void initLayout(AttributeSet attrs){

        // In the layout editor, three empty results give the preview something to draw.
        if (this.isInEditMode()) {
            results = new ArrayList<>();
            results.add(new SearchResult());
            results.add(new SearchResult());
            results.add(new SearchResult());
        }
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TSView);
        // Attribute index 1 of the TSView styleable sets the tile height in pixels, falling back
        // to the search_tile_height dimension.
        tileHeight = a.getDimensionPixelOffset(1,
                getResources().getDimensionPixelOffset(com.brilario.R.dimen.search_tile_height));
        a.recycle();
        maxTileCount = 2;


        // The listener is registered once here and removed on its first callback, so the
        // height-based cap is computed only for the first layout.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    // Function to display the search result
    public void updateTiles(List<SearchResult> results) {
        // Null or empty input is ignored and the current tiles stay on screen; otherwise the list
        // is copied, so later changes to the caller's list do not reach the shown tiles.
        if(null!=results && !results.isEmpty()){
            this.results = new ArrayList<>(results);
            updateChildView();
        }
    }

    /**
     * Function to remove all the views to reinitialize it ;
     */
    private void updateChildView(){
        // All tiles are dropped and rebuilt from the start of results, so the first maxTileCount
        // entries are shown in order.
        this.removeAllViews();

        int count=0;

        // add tile
        for(SearchResult result:results){
            if(count >= maxTileCount){
                break;
            }
            this.addTile(result,count);
            count++;
        }
    }

    /**
     * Function to add view to the view list;
     */
    private void addTile(SearchResult result,int position){

        // The tile's procedure is looked up by the code name of the result's source before the
        // tile is built.
        Procedure procedure = LibraryManager.getProcedureNamed(result.get_source().getCode_name());

        TileModuleView tileModuleView = new TileModuleView(getContext(), result, position);
        tileModuleView.setOnClickListener(onTileModuleClickListener);
        tileModuleView.initProcedureTile(procedure);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        this.addView(tileModuleView, layoutParam);
    }


    @Override
    public void onGlobalLayout() {
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int currentHeight = this.getHeight();
        // Integer division rounds down to whole tiles; for example, a height of 650 px with 200 px
        // tiles gives 3.
        maxTileCount = currentHeight/tileHeight;
        // If results have not arrived yet, a later updateTiles call uses the new cap.
        if (results != null) {
            updateChildView();
        }
    }

    public void setCurrentVersion(Version currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setCurrentMode(String mode) {
        currentMode = mode;
    }

    // tile click listener to navigate to new procedure;

    final OnClickListener onTileModuleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Preconditions.checkCondition receives IllegalArgumentException as the exception
            // class for the case where the clicked view's parent is not a TileModuleView.
            Preconditions.checkCondition(v.getParent() instanceof TileModuleView,
                    IllegalArgumentException.class,
                    "On Click View is not TileModuleView!");

            TileModuleView tileModuleView = (TileModuleView) v.getParent();

            // A JSONException while building the event is only logged, so the navigation below
            // still happens.
            try {
                JSONObject event = new JSONObject();
                event.put("button_name", "SimEndSuggestedProcedure");
                event.put("mode", currentMode);
                // currentVersion must be set through setCurrentVersion before a click, because its
                // module and codename are read here.
                event.put("module_name", currentVersion.getModule().getCodename());
                event.put("module_version", currentVersion.getCodename());
                event.put("procedure_name", tileModuleView.getVersion().getModule().getProcedure().getCodename());
                EventManager.getInstance().logEvent("ButtonPressed", event);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }

            FeedBackTool.FeedBackTextRegularToSemiBold(tileModuleView.getTvTitle());

            Context context = v.getContext();
            // The procedure screen receives the tile's version twice: its codename under
            // module_code and the serialized object under currentversion, with isScorePage set to
            // false.
            Intent intent = new Intent(context, TSActivityPageInfo.PROCEDURE.getActivityClass());
            Bundle bundle = new Bundle();

            bundle.putString("module_code",
                    tileModuleView.getVersion().getCodename());
            bundle.putBoolean("isScorePage", false);
            bundle.putSerializable("currentversion", tileModuleView.getVersion());

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };
}
