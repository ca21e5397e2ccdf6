/*
 * Shows the progress detail of a single specialty, which arrives as the serializable "interestId"
 * extra. The header name is filled in when the asynchronous name lookup answers, and the module
 * list is loaded through a JSON request and bound with ProgressListAdapter. onCreate and
 * onNewIntent both run setupSpecialty, so a reused activity rebinds for the new intent, and each
 * records the specialty name in pageEventDict. The view fields must be found before setupSpecialty
 * runs, because it writes the list adapter and the header views.
 */
package com.brilario.progress;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.menu.MenuActivity;
import com.brilario.railmenu.RailMenuManager;
import com.brilario.tsdata.SpecialtyUidToImageDingTranslator;
import com.brilario.utils.JSONRequestHelper;
import com.brilario.utils.tsLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the progress of the modules of one specialty
 * @see {@link MenuActivity}
 *
 */

public class ProgressSpecialtyActivity extends MenuActivity
{
/**
 * Static reference to the most recently created or re-launched instance, set in onCreate and
 * onNewIntent.
 */
public static ProgressSpecialtyActivity _instance;
private static String TAG = ProgressSpecialtyActivity.class.getSimpleName();
private ProgressSpecialty _header;

private TextView _titleSpeciality;
private ListView _lvSpecialty;
private TextView _logo;
/**
 * Rebuilt by each findModules call and handed to the list adapter, which reads it directly.
 */
private ArrayList<ProgressModule> _modulesList; 

@Override
protected void onNewIntent(Intent intent) {
    // The menu is set up again, and the intent passed in is used rather than the one from
    // getIntent.
    super.onNewIntent(intent);
    setupMenu();
    _instance = this;
    // Without a specialty in the intent nothing more is set up and no event field is recorded.
    if (!setupSpecialty(intent)) {
        return;
    }
    this._header.getName(new ProgressSpecialty.IGetNameCallback() {
        @Override
        public void onSuccess(@NonNull String name) {
            try {
                // The resolved name is stored under the "specialtyUid" key of the inherited page
                // event dictionary.
                pageEventDict.put("specialtyUid", name);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }
        }

        @Override
        public void onFailure() {
            tsLog.d(TAG, "Error getting specialty name");
        }
    });
}

/**
 * Called when the activity is first created.
 */
@Override
@SuppressLint("NewApi")
public void onCreate(Bundle basket) {

	super.onCreate(basket);

	setContentView(R.layout.progress_specialty);

	setupMenu();
	// Views are looked up before setupSpecialty, which writes to the list, title and logo.
	_lvSpecialty = (ListView)findViewById(R.id.lvSpecialty);

	_titleSpeciality = (TextView)findViewById(R.id.lblListHeader);
	_logo = (TextView)findViewById(R.id.tvProgressLogo);

	_instance = this;
    if (!setupSpecialty(getIntent())) {
        return;
    }

    this._header.getName(new ProgressSpecialty.IGetNameCallback() {
        @Override
        public void onSuccess(@NonNull String name) {
            try {
                pageEventDict.put("specialtyUid", name);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }
        }

        @Override
        public void onFailure() {
            tsLog.d(TAG, "Error getting specialty name");
        }
    });
}

/**
 * Set speciality header and module list from the specialty passed in the intent
 * @param intent
 * 			the intent carrying the specialty as "interestId"
 * @return false if the intent has no specialty
 */
public boolean setupSpecialty(Intent intent) {

    // Reads the extra written by ProgressExpandableAdapter.startProgressSpecialtyActivity; an
    // intent without it yields null.
    this._header = (ProgressSpecialty) intent.getSerializableExtra("interestId");

    if (this._header == null) {
        return false;
    }

    // The header text is set only when the name lookup succeeds; on failure the title stays as
    // laid out.
    this._header.getName(new ProgressSpecialty.IGetNameCallback() {
            @Override
            public void onSuccess(@NonNull String name) {
                setUpHeader(name);
            }

            @Override
            public void onFailure() {
                tsLog.d(TAG, "setupSpecialty(_): specialty name not found");
            }
        });


    // Runs after the name request is issued, not after it answers, so the list may appear before
    // the title.
    this.findModules(this._header.getSpecialtyUid());
			
	return true;
}

private boolean findModules(final String specialtyUid) {
    boolean error=false;

    _modulesList = new ArrayList<ProgressModule>();
    // The uid is placed into the JSON text by concatenation: uid X gives {"target":"progress",
    // "getSpecialtyDetails":"X"}.
    final String request = "{\"target\":\"progress\", \"getSpecialtyDetails\":\"" + specialtyUid + "\"}";

    final JSONRequestHelper jsonHelper = new JSONRequestHelper(request);

    try {
        // The adapter is set only when the request reports success and every module parses.
        // Otherwise the list keeps its previous adapter and false is returned.
        boolean requestOK = jsonHelper.getDetailFromJson("progress", "specialtyDetails");
        if (requestOK) {
            JSONArray modules = jsonHelper.getJSONArray("modules");
            // Each module object must carry averageScore, codename, hiScore and lastScore. A
            // missing or mistyped key throws JSONException and ends the loop.
            for (int i=0; i < modules.length(); i++) {
                JSONObject module = modules.getJSONObject(i);

                addProgressModule(module.getInt("averageScore"),
                    module.getString("codename"),
                    module.getInt("hiScore"),
                    module.getInt("lastScore"));
            }
            ProgressListAdapter sqAdapter = new ProgressListAdapter(this, _modulesList);
            _lvSpecialty.setAdapter(sqAdapter);
        } else
            error=true;
    } catch (JSONException e) {
        error=true;
        e.printStackTrace();
    }

    return !error;
}

private void addProgressModule(int avgScore, String codeName, int hiScore, int lastScore){
    // Modules built here are always marked inactive.
    _modulesList.add(new ProgressModule(avgScore, codeName, hiScore, lastScore,false));

}
/**
 * Set the header view with the speciality name and the respective symbol
 * @param name
 * 			represents the speciality name
 */
private void setUpHeader(String name) {

    this._titleSpeciality.setText(name);
	
	// The logo glyph comes from the specialty uid, not the name, and is drawn in mid grey like the
	// group headers.
	String logo = SpecialtyUidToImageDingTranslator.getSpecialtyUidToImageDingTranslator().translate(this._header.getSpecialtyUid());
	
	_logo.setText(logo);
	_logo.setTextColor(ContextCompat.getColor(this, R.color.mid_grey));
}

/**
 * Returns the header of the progress Specialty
 * @return header
 */
public ProgressSpecialty getHeader() {
	return _header;
}

/**
 * Sets the header of the progress Specialty
 * @param header
 */
public void setHeader(ProgressSpecialty header) {
	// Replaces the header only; the title, logo and module list are not refreshed.
	_header = header;
}

/**
 * Setup the rail menu
 * @param menu
 * 			represents the actual menu
 * @return
 * 			{@link MenuActivity#onCreateOptionsMenu(Menu)}
 * @see MenuActivity#onCreateOptionsMenu(Menu)
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// The rail menu is set up with the inherited drawer layout before the superclass builds the
	// options menu.
	RailMenuManager.initRailMenuUI(this, _drawerLayout);
	return super.onCreateOptionsMenu(menu);
}

/**
 * @return the page info of this activity
 */
@Override
public TSActivityPageInfo getActivityPageInfo() {
	// PROGRESSDETAIL is also the entry the expandable adapter uses to open this page.
	return TSActivityPageInfo.PROGRESSDETAIL;
}

}
