/*
 * Receives taps and long presses on a library row, with the view, its position and the item's
 * codename.
 */
package com.brilario.library;

import android.view.View;

public interface ILibraryRecyclerViewListener {
    void onClickEvent(View v, int position, String codename);

    void onLongClickEvent(View v, int position, String codename);
}
