/*
 * Grid form of the specialties screen. newInstance builds a grid-mode adapter, onCreateView
 * attaches that adapter to the inflated RecyclerView, and showSpecialties swaps in the rows the
 * presenter sends. isListView returns false, which sends SpecialtiesPresenter.subscribe down its
 * grid branch, one row per specialty with no category row or header.
 */
package com.brilario.library.specialties;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.library.specialties.viewadapter.SpecialtyItemViewAdapter;
import com.brilario.ui.recyclerview.adapter.model.IRecyclerViewModel;
import com.brilario.utils.ViewHelpers;

import java.util.ArrayList;
import java.util.List;

public final class SpecialtiesGridFragment extends SpecialtiesFragment {


    public SpecialtiesGridFragment() {
    }


    @SuppressWarnings("unused")
    public static SpecialtiesGridFragment newInstance(IOnSpecialtiesFragmentInteractionListener listener) {
        SpecialtiesGridFragment fragment = new SpecialtiesGridFragment();
        // Grid mode makes the adapter bind the generic SpecialtyViewModel rows rather than the
        // list rows.
        final SpecialtyItemViewAdapter specialtyItemViewAdapter = new SpecialtyItemViewAdapter(new ArrayList<IRecyclerViewModel>(), listener, /* isList */ false);
        fragment.setAdapter(specialtyItemViewAdapter);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialty_grid, container, false);


        // Set the adapter
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming the visible page, for example after a swipe, hides the keyboard; getActivity
        // can be null while the fragment is not attached, so that case is skipped.
        if (isVisibleToUser) {
            // When specialty grid becomes visible, hide keyboard
            if (getActivity() != null) {
                ViewHelpers.hideKeyboard(getActivity());
            }
        }
    }

    @Override
    public boolean isListView() {
        return false;
    }

}
