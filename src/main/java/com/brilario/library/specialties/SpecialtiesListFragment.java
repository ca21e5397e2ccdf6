/*
 * List form of the specialties screen. newInstance builds a list-mode adapter, and onCreateView
 * adds a white divider between rows, a scroll listener that hides the keyboard, and then the
 * adapter. isListView returns true, so the presenter sends the categorized rows: an "all
 * procedures" row, a section header, then one selectable row per specialty, which showSpecialties
 * hands to the adapter.
 */
package com.brilario.library.specialties;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.library.specialties.viewadapter.SpecialtyItemViewAdapter;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.ui.recyclerview.decorator.DividerDecoration;
import com.brilario.utils.ViewHelpers;

import java.util.ArrayList;
import java.util.List;

public final class SpecialtiesListFragment extends SpecialtiesFragment {

    public SpecialtiesListFragment() {
    }

    @SuppressWarnings("unused")
    public static SpecialtiesListFragment newInstance(IOnSpecialtiesFragmentInteractionListener listener) {
        SpecialtiesListFragment fragment = new SpecialtiesListFragment();
        // List mode makes the adapter bind SpecialtyListViewModel rows, the type the presenter's
        // list branch produces.
        final SpecialtyItemViewAdapter specialtyItemViewAdapter = new SpecialtyItemViewAdapter(new ArrayList<IRecyclerViewModel>(), listener, /* isList */ true);
        fragment.setAdapter(specialtyItemViewAdapter);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialty_list, container, false);


        // Set the adapter
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // The divider drawable is resolved from the fragment's context, so this needs the
            // fragment to be attached.
            Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.item_divider_white);
            recyclerView.addItemDecoration(new DividerDecoration(horizontalDivider));
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setAdapter(specialtyItemAdapter);
        }

        return view;
    }

    @Override
    public void showSpecialties(List<IRecyclerViewModel> viewModels) {
        // When no adapter was supplied, updates are dropped instead of stored for later.
        if (specialtyItemAdapter != null) {
            specialtyItemAdapter.replaceData(viewModels);
        }
    }

    /**
     * Created with the fragment, so it exists before onCreateView registers it; the listener calls
     * back into this fragment through getActivity.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // When list starts scrolling, hide keyboard
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ViewHelpers.hideKeyboard(getActivity());
            }
        }

    };

    @Override
    public boolean isListView() {
        // Sends the presenter's subscribe down the list branch.
        return true;
    }
}
