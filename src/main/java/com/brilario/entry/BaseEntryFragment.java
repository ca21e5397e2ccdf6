/*
 * Base for entry-flow fragments that records the app's elapsed time at construction and gives
 * subclasses that start timestamp.
 */
package com.brilario.entry;

import android.support.v4.app.Fragment;

import com.brilario.utils.AppTime;

public abstract class BaseEntryFragment extends Fragment {

    private final long mStartTimeStamp;

    public BaseEntryFragment() {
        mStartTimeStamp = AppTime.getInstance().getElapsedMs();
    }

    protected long getFragmentStartTimeStamp() {
        return mStartTimeStamp;
    }
}
