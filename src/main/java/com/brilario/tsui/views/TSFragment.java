/*
 * Base fragment holding a title and a weakly held listener, plus a shared key constant for
 * subclasses.
 */
package com.brilario.tsui.views;

import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class TSFragment extends Fragment {

    protected static final String POSITION_KEY = "position_key";

    private String title;
    private WeakReference<TSFragmentListener> weakReferenceListener;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TSFragmentListener getListener() {
        // Null both when no listener was set and when the referenced listener has been collected,
        // so callers must check before use.
        return weakReferenceListener == null ? null : weakReferenceListener.get();
    }

    /**
     * Returns this so the call can be chained.
     */
    public TSFragment setListener(WeakReference<TSFragmentListener> weakReferenceListener) {
        this.weakReferenceListener = weakReferenceListener;
        return this;
    }

    public interface TSFragmentListener {
        void updateFragmentView(int position);
    }
}
