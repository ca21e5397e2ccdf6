/*
 * Holds references to the views of a search screen: a clear button, a result count, a text field,
 * two background views and the root. bind treats the given view as a CoordinatorLayout root, finds
 * five children by id and throws a NullPointerException naming the first absent one. The three
 * constructors fill the same seven fields from hierarchies rooted in a CoordinatorLayout, a
 * MotionLayout or a ConstraintLayout. Because the fields are typed broadly as ViewGroup, View and
 * TextView, which widget class each holds depends on the constructor that ran.
 */
package com.brilario.bff.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.procedure.overview.ui.DownloadProgressView;

public final class ProcedureSearchBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final ImageView procedureSearchClear;
    public final TextView resultCount;
    public final View searchBackgroundView;
    /**
     * Holds the root CoordinatorLayout when built by bind, an ImageView from the MotionLayout
     * constructor, and an ImageButton from the ConstraintLayout constructor. Without a cast, only
     * View methods are usable.
     */
    public final View coordinatorLayout;
    public final View baseBackgroundView;
    /**
     * Typed TextView so it can take the EditText from bind as well as the plain TextViews the
     * other constructors pass. Cast it back to EditText only on a binding that bind produced.
     */
    public final TextView searchEditText;

    public ProcedureSearchBinding(CoordinatorLayout rootView, View baseBackgroundView, CoordinatorLayout coordinatorLayout, ImageView procedureSearchClear, TextView resultCount, View searchBackgroundView, EditText searchEditText) {
        this.rootView = rootView;
        this.baseBackgroundView = baseBackgroundView;
        this.coordinatorLayout = coordinatorLayout;
        this.procedureSearchClear = procedureSearchClear;
        this.resultCount = resultCount;
        this.searchBackgroundView = searchBackgroundView;
        this.searchEditText = searchEditText;
    }

    /**
     * Each lookup is nested in the one before, and id names the id being checked, so the exception
     * reports the first id that returned null.
     */
    public static ProcedureSearchBinding bind(View view) {
        int id = R.id.base_background_view;
        View baseBackgroundView = ViewBindings.findChildViewById(view, R.id.base_background_view);
        if (baseBackgroundView != null) {
            // The root is cast only after base_background_view is found. A root of another type
            // throws ClassCastException here, unless that first child is missing, in which case
            // the NullPointerException comes first.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            id = R.id.procedure_search_clear;
            ImageView procedureSearchClear = (ImageView) ViewBindings.findChildViewById(view, R.id.procedure_search_clear);
            if (procedureSearchClear != null) {
                id = R.id.result_count;
                TextView resultCount = (TextView) ViewBindings.findChildViewById(view, R.id.result_count);
                if (resultCount != null) {
                    id = R.id.search_background_view;
                    View searchBackgroundView = ViewBindings.findChildViewById(view, R.id.search_background_view);
                    if (searchBackgroundView != null) {
                        id = R.id.search_edit_text;
                        EditText searchEditText = (EditText) ViewBindings.findChildViewById(view, R.id.search_edit_text);
                        if (searchEditText != null) {
                            // The root is passed twice, so in bindings made here rootView and
                            // coordinatorLayout refer to the same object.
                            return new ProcedureSearchBinding(coordinatorLayout, baseBackgroundView, coordinatorLayout, procedureSearchClear, resultCount, searchBackgroundView, searchEditText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Takes views already found elsewhere and stores them unchecked. Here the two background
     * fields take a TextView and the MotionLayout, and coordinatorLayout takes an ImageView.
     */
    public ProcedureSearchBinding(MotionLayout rootView, ImageView procedureSearchClear, TextView resultCount, TextView searchBackgroundView, ImageView coordinatorLayout, MotionLayout baseBackgroundView, TextView searchEditText) {
        this.rootView = rootView;
        this.procedureSearchClear = procedureSearchClear;
        this.resultCount = resultCount;
        this.searchBackgroundView = searchBackgroundView;
        this.coordinatorLayout = coordinatorLayout;
        this.baseBackgroundView = baseBackgroundView;
        this.searchEditText = searchEditText;
    }

    public ProcedureSearchBinding(ConstraintLayout rootView, DownloadProgressView baseBackgroundView, TextView resultCount, TextView searchBackgroundView, ImageView procedureSearchClear, ImageButton coordinatorLayout, TextView searchEditText) {
        this.rootView = rootView;
        this.baseBackgroundView = baseBackgroundView;
        this.resultCount = resultCount;
        this.searchBackgroundView = searchBackgroundView;
        this.procedureSearchClear = procedureSearchClear;
        this.coordinatorLayout = coordinatorLayout;
        this.searchEditText = searchEditText;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
