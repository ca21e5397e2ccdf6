/*
 * Base fragment that inflates the layout returned by getLayout(), binds ButterKnife views to it,
 * and releases those bindings when the view is destroyed.
 */
package com.brilario.common;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    private Unbinder unBinder;

    public abstract int getLayout();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        unBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound view fields so they do not outlive the view;
        // onCreateView must have run first, otherwise unBinder is null here.
        unBinder.unbind();
        super.onDestroyView();
    }

    /**
     * Adds a child fragment into the given container under the given tag; commit() schedules the
     * transaction rather than running it at once.
     */
    protected final void addFragment(int containerViewId, Fragment fragment, String tag) {
        getChildFragmentManager()
                .beginTransaction()
                .add(containerViewId, fragment, tag)
                .commit();
    }
}
