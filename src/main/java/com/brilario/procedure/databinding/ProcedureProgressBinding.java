package com.brilario.procedure.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.brilario.core.databinding.MiniOnboardingBinding;

/**
 * headerView and toolbarView are nested bindings for included layouts, not plain views. Reach
 * their inner views through those bindings.
 */
public final class ProcedureProgressBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final AllDoneBinding headerView;
    public final ViewPager2 pagerView;
    public final MiniOnboardingBinding toolbarView;
    public final ProgressBar progressBar;

    public ProcedureProgressBinding(
            LinearLayout rootView,
            AllDoneBinding headerView,
            ViewPager2 pagerView,
            MiniOnboardingBinding toolbarView,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.pagerView = pagerView;
        this.toolbarView = toolbarView;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
