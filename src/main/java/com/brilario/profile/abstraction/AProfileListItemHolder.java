/*
 * Holds one profile list row, keeping the root view plus its title text and container found by id;
 * views missing from the layout come back null.
 */
package com.brilario.profile.abstraction;

import android.view.View;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.profile.ProfileAdapter;
import com.brilario.tsui.views.TSTextView;

public class AProfileListItemHolder extends ProfileAdapter.ViewHolder {

    /**
     * Static, so it points at the most recently constructed holder: each construction overwrites
     * it.
     */
    public static AProfileListItemHolder ptr;
    public LinearLayout _llContainer;
    public TSTextView _title;
    public View _generalView;

    public AProfileListItemHolder(View v) {

        super(v);
        ptr = this;
        _generalView = v;
        _title = (TSTextView) v.findViewById(R.id.tvTitle);
        _llContainer = (LinearLayout) v.findViewById(R.id.llgeneral);
    }

    public LinearLayout getContainer() {
        return _llContainer;
    }

}
