/*
 * ButterKnife binding that assigns the procedure fragment's view fields from the inflated layout
 * and clears them again on unbind.
 */
package com.brilario.library.procedures;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class ProcedureFragment_ViewBinding implements Unbinder {
    private ProcedureFragment target;

    public ProcedureFragment_ViewBinding(ProcedureFragment target, View source) {
        this.target = target;

        // The four header views use optional lookups, so they stay null when the layout lacks
        // them. The procedures list is required, and its lookup throws if the list is absent.
        target.appBarLayout = Utils.findOptionalViewAsType(source, R.id.specialty_app_bar_tablet, "field 'appBarLayout'", AppBarLayout.class);
        target.specialtyIconContainer = Utils.findOptionalViewAsType(source, R.id.specialty_header_image_container_tablet, "field 'specialtyIconContainer'", FrameLayout.class);
        target.specialtyIcon = Utils.findOptionalViewAsType(source, R.id.specialty_header_image_tablet, "field 'specialtyIcon'", ImageView.class);
        target.specialtyText = Utils.findOptionalViewAsType(source, R.id.specialty_header_title_tablet, "field 'specialtyText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.procedures_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        ProcedureFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.specialtyIconContainer = null;
        target.specialtyIcon = null;
        target.specialtyText = null;
        target.recyclerView = null;
    }
}
