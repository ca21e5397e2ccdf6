package com.brilario.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.JSONRequestHelper;

import org.json.JSONException;

/**
 * Inactive specialties. This reuses the shared header layout with the inactive title text.
 */
public class InactiveSpecialityView extends ASpecialityView {

    public InactiveSpecialityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InactiveSpecialityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InactiveSpecialityView(Context context) {
        super(context);
    }

    @Override
    public void readSpecialtySummary(JSONRequestHelper jsonRequestHelper) throws JSONException {
        this.readSpecialtySummary(jsonRequestHelper, false);
    }

    protected void initList() {

        // Prepare header
        LayoutInflater inflater = LayoutInflater.from(_currentContext);
        View llheaderInactive = inflater.inflate(R.layout.progress_list_header, null);

        ((TextView) llheaderInactive.findViewById(R.id.tvActiveTitle)).setText(R.string.progressHeaderInactive);
        // initList runs on every update, and before the name callbacks fill the children, so the
        // header is added on the first call and refreshList shows its title once children arrive.
        // Later calls keep the title in the header that the first call added.
        if (initJustOnce == false) {
            this.setTitle((TextView) llheaderInactive.findViewById(R.id.tvNoneActive));
            this.addHeaderView(llheaderInactive);
            initJustOnce = true;
        }
        // INVISIBLE keeps the title's space in the header, where GONE would not.
        this.getTitle().setVisibility(View.INVISIBLE);

        _listAdapter = new ProgressExpandableAdapter(_currentContext, _progressSpecialtyList, _childsList);
        // setting list adapter
        this.setAdapter(_listAdapter);
        this.setGroupIndicator(null);
    }

    protected void refreshList() {
        // The visibility is the reverse of the active list: the title shows only when there are
        // children.
        this.getTitle().setVisibility(_childsList.isEmpty()? View.GONE : View.VISIBLE);
        _listAdapter = new ProgressExpandableAdapter(_currentContext, _progressSpecialtyList, _childsList);
        // setting list adapter
        this.setAdapter(_listAdapter);
    }
}
