/*
 * Callback a host implements so entry pages can push a named page or pop back.
 */
package com.brilario.entry;

public interface FragmentInteractions {
    interface OnFragmentInteractionListener {
        void pushPage(IEntryPageInfo.LoginPage page);
        void popPage();
    }
}
