package com.brilario.profile.fragments;

import android.view.MenuItem;

/**
 * This class as to objective to regroup all the interaction between the fragments.
 */
public class FragmentProfileInteractions {

    /**
     * Host callback letting profile fragments request the rail menu for an item.
     */
    public interface OnFragmentInteractionListener {
            void displayRailMenu(MenuItem item);
    }


}
