/*
 * Filters a list of profile objects by title as the user types, through a SearchView in the action
 * bar or, on tablets, a search field inside the fragment's own layout. displayFilterBar inflates
 * the filter menu and configureSearchBar wires up the SearchView, while
 * initialisationFakeSearchBarTablet wires up the text field. Both send each change to
 * onQueryTextChange, which rebuilds _objectsList from _originalList and refreshes the adapter. The
 * host activity is held in mListener between onAttach and onDetach, and onQueryTextSubmit casts
 * the host to AProfileActivity.
 */
package com.brilario.profile.abstraction;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brilario.R;
import com.brilario.profile.fragments.FragmentProfileInteractions;
import com.brilario.uiutils.CFEditText;

public class AProfileSearchFragment extends TSDialogFragment implements SearchView.OnQueryTextListener {

    /**
     * Null outside the attached period, so each use checks it first.
     */
    private FragmentProfileInteractions.OnFragmentInteractionListener mListener;

    /*----------------------------------------------------------------------------------------------------------------------------
                                                        CREATE
    ----------------------------------------------------------------------------------------------------------------------------*/

    protected boolean displayFilterBar(Menu menu) {
        // _menu is stored before the filter menu is inflated into it and the search bar is
        // configured.
        _menu = menu;
        setUpActionBar();
        getActivity().getMenuInflater().inflate(R.menu.filter, menu);

        configureSearchBar(menu);

        return true;
    }

    protected void initialisationFakeSearchBarTablet(View rootView) {
        LinearLayout llSearchbar;
        CFEditText cfSearchbar;

        cfSearchbar = (CFEditText) rootView.findViewById(R.id.cfSearchbar);
        // The tablet field becomes _searchText, and its hint uses the same wording and category as
        // the SearchView hint.
        _searchText = cfSearchbar;

        llSearchbar = (LinearLayout) rootView.findViewById(R.id.llSearchbar);
        llSearchbar.setVisibility(View.VISIBLE);

        _searchText.setHint(getResources().getString(R.string.profileSearchFor) + " " + _searchCategory);

        _searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the same filter as the SearchView, so both search bars
                // behave alike.
                onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                    SEARCH & FILTER
    ----------------------------------------------------------------------------------------------------------------------------*/

    protected void configureSearchBar(Menu menu) {

        MenuItem searchItem = menu.findItem(R.id.search);
        Drawable searchd = searchItem.getIcon();

        int searchColor = ContextCompat.getColor(getContext(), R.color.White);
        // mutate keeps the white tint on this item's own drawable, so it is not applied to a
        // drawable shared with other users of the same resource.
        searchd.mutate().setColorFilter(searchColor, PorterDuff.Mode.SRC_IN);
        searchItem.setIcon(searchd);
        // The rail menu learns of the search item only while the fragment is attached to its
        // listener.
        if (searchItem != null && mListener != null)
            mListener.displayRailMenu(searchItem);

        android.app.SearchManager searchManager = (android.app.SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setQueryHint(getResources().getString(R.string.profileSearchFor) + " " + _searchCategory);
        // The searchable configuration is looked up for the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(this);

        searchView.setSaveEnabled(true);


        // The SearchView's close button, text field and magnifier icon are found by their ids and
        // tinted white to match the icon above.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        EditText et = (EditText) searchView.findViewById(R.id.search_src_text);
        et.setTextColor(Color.WHITE);
        EditText et2 = (EditText) searchView.findViewById(R.id.search_src_text);
        et2.setHintTextColor(Color.WHITE);
        ImageView searchou = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        searchou.setColorFilter(Color.WHITE);

        closeButton.setColorFilter(Color.WHITE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clear the query
                searchView.setQuery("", false);
            }
        });
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        ((AProfileActivity) getActivity()).hideKeyboard();
        // Returning false leaves submission to the SearchView's default handling, after the
        // keyboard is hidden.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The filtered list is emptied first so that results from earlier queries don't pile up.
        _objectsList.clear();

        if (!newText.equals("")) {

            for (int i = 0; i < _originalList.size(); i++) {
                AProfileObject object = _originalList.get(i);
                String name = object.getTitle();

                // Matching is a case-insensitive substring test: typing "ann" keeps a title such
                // as "Joanne" and drops "Anthony".
                if (name.toLowerCase().contains(newText.toLowerCase())) {
                    _objectsList.add(object);
                }
            }
        } else {
            // An empty query restores every original object.
            _objectsList.addAll(_originalList);
        }
        // The adapter is rebuilt and the view updated after every change, including a change to an
        // empty query.
        initiationAdapter();
        update();
        return true;
    }

    /*----------------------------------------------------------------------------------------------------------------------------
                                                    INTERACTION
    ----------------------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that doesn't implement the listener fails here with a message naming it, not
            // later when the listener is first used.
            mListener = (FragmentProfileInteractions.OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
