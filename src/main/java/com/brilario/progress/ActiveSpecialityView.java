/*
 * Active-specialty variant that reads the activeSpecialties array and shows a header whose title
 * is visible only while there are no children, serving as the empty-list message.
 */
package com.brilario.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.JSONRequestHelper;

import org.json.JSONException;

public class ActiveSpecialityView extends ASpecialityView {
    public ActiveSpecialityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ActiveSpecialityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActiveSpecialityView(Context context) {
        super(context);
    }

    @Override
    public void readSpecialtySummary(JSONRequestHelper jsonRequestHelper) throws JSONException {
        this.readSpecialtySummary(jsonRequestHelper, true);
    }

    /**
     * Runs from setUpForModule right after the name lookups start, using whatever the lists hold
     * at that moment; refreshList repeats the adapter and title steps once every lookup has
     * answered.
     */
    protected void initList() {
        _listAdapter = new ProgressExpandableAdapter(_currentContext, _progressSpecialtyList, _childsList);
        // Hide group indicator
        this.setGroupIndicator(null);

        // Prepare header
        LayoutInflater inflater = LayoutInflater.from(_currentContext);
        View llheaderActive = inflater.inflate(R.layout.progress_list_header, null);

        // initList runs on every update, and addHeaderView would add one more header each time.
        // Later calls keep the title in the header that the first call added.
        if (initJustOnce == false) {
            this.setTitle((TextView) llheaderActive.findViewById(R.id.tvNoneActive));
            this.addHeaderView(llheaderActive);
            initJustOnce = true;
        }
        // Visible when _childsList is empty, e.g. when no lookup has succeeded yet or there are no
        // active specialties; hidden otherwise.
        this.getTitle().setVisibility(_childsList.isEmpty() ? View.VISIBLE : View.GONE);
        // setting list adapter
        this.setAdapter(_listAdapter);
    }

    protected void refreshList() {
        _listAdapter = new ProgressExpandableAdapter(_currentContext, _progressSpecialtyList, _childsList);
        this.setAdapter(_listAdapter);
        this.getTitle().setVisibility(_childsList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
