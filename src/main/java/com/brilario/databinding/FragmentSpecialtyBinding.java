/*
 * Binds the specialty screen layout: inflate builds the view from fragment_specialty and may add
 * it to a parent, and bind then finds six required descendants in a fixed order (app bar,
 * collapsing header, image container, header image, procedure list, toolbar) before building the
 * binding. Each lookup runs only after the previous one succeeded, so the first missing view
 * decides the error. The root CoordinatorLayout fills two fields.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brilario.R;

/**
 * View binding of fragment_specialty: the collapsing header with the specialty's image and title,
 * its toolbar, the procedure list, and the coordinator that also holds the search box views.
 */
public final class FragmentSpecialtyBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout headerContainer;
    public final FrameLayout headerImageContainer;
    /**
     * Always the same object as rootView, since bind passes the root for both.
     */
    public final CoordinatorLayout specialtyContainer;
    public final ImageView specialtyHeaderImage;
    public final RecyclerView specialtyProceduresList;
    public final Toolbar toolbar;

    public FragmentSpecialtyBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            CollapsingToolbarLayout headerContainer, FrameLayout headerImageContainer,
            CoordinatorLayout specialtyContainer, ImageView specialtyHeaderImage,
            RecyclerView specialtyProceduresList, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerContainer = headerContainer;
        this.headerImageContainer = headerImageContainer;
        this.specialtyContainer = specialtyContainer;
        this.specialtyHeaderImage = specialtyHeaderImage;
        this.specialtyProceduresList = specialtyProceduresList;
        this.toolbar = toolbar;
    }

    /**
     * Without a parent, the inflated root gets no layout params generated from a container and is
     * not attached; the caller adds it where it belongs.
     */
    public static FragmentSpecialtyBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attach true with a null viewGroup would call addView on null; the one-argument overload
     * always passes false, so it never reaches that call.
     */
    public static FragmentSpecialtyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        View inflate = layoutInflater.inflate(R.layout.fragment_specialty, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentSpecialtyBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = R.id.header_container;
            // Each cast assumes the layout gives the view that type; a view of another type throws
            // ClassCastException instead of the missing-view error.
            CollapsingToolbarLayout headerContainer = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, id);
            if (headerContainer != null) {
                id = R.id.header_image_container;
                FrameLayout headerImageContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (headerImageContainer != null) {
                    id = R.id.specialty_header_image;
                    ImageView headerImage = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (headerImage != null) {
                        id = R.id.specialty_procedures_list;
                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (list != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // The root is the specialty container itself.
                                CoordinatorLayout root = (CoordinatorLayout) view;
                                return new FragmentSpecialtyBinding(root, appBar, headerContainer,
                                        headerImageContainer, root, headerImage, list, toolbar);
                            }
                        }
                    }
                }
            }
        }
        // Trace: app bar and header container found, header image container missing; the nested
        // ifs fall through with id still set to header_image_container, so that name is reported.
        // Only the ID is named, never the type expected.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
