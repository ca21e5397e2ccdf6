/*
 * Registration page that shows a layout while bundled files are copied, then hands control to a
 * completion listener. On creation it either starts the copy through MainActivitySetUp or, when no
 * copy is needed, calls the listener directly. The back button is disabled while the page is
 * resumed and re-enabled when it pauses, so the page cannot be left mid-copy.
 */
package com.brilario.entry.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.brilario.G;
import com.brilario.IOnCopyCompleted;
import com.brilario.MainActivitySetUp;
import com.brilario.R;
import com.brilario.entry.BaseEntryFragment;
import com.brilario.entry.IEntryContractor;
import com.brilario.entry.IEntryPageInfo;
import com.brilario.utils.tsLog;

public class PostRegistrationCopyingFragment
        extends BaseEntryFragment
        implements IEntryPageInfo {

    private static final String TAG = PostRegistrationCopyingFragment.class.getSimpleName();

    /**
     * Set only by newInstance and not saved in arguments, so it is null after the fragment is
     * recreated.
     */
    private IOnCopyCompleted mOnCompletionListener;

    /**
     * The listener must be non-null. It is not kept when the fragment is recreated; the copy
     * started before then still calls it, so loadModule then starts nothing.
     */
    public static PostRegistrationCopyingFragment newInstance(IOnCopyCompleted onCompletionListener) {
        PostRegistrationCopyingFragment frag = new PostRegistrationCopyingFragment();
        frag.mOnCompletionListener = onCompletionListener;
        return frag;
    }

    // The back button is disabled while this page is shown
    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to implement IEntryContractor.View. checkNotNull
        // throws if the fragment has no activity.
        IEntryContractor.View entryView = (IEntryContractor.View) Preconditions.checkNotNull(getActivity());
        entryView.disableBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        IEntryContractor.View entryView = (IEntryContractor.View) Preconditions.checkNotNull(getActivity());
        // Mirrors onResume, so pages shown after this one get a working back button again.
        entryView.enableBackButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the listener, and the stream launch it triggers, may
        // fire before onCreateView.
        loadModule();
    }

    private void loadModule() {
        if (mOnCompletionListener == null) {
            tsLog.i(TAG, "no completion listener after recreation; skipping copy start");
            return;
        }
        // Re-evaluated here rather than trusted from the previous page. If the bundle was copied
        // in the meantime, the listener is called directly.
        if (G.versionUpdated && MainActivitySetUp.getBundleCopyState() == MainActivitySetUp.CopyState.NOT_COPIED) {
            tsLog.i(TAG, "beginFileCopying()");
            MainActivitySetUp.beginFileCopying(mOnCompletionListener);
        } else {
            tsLog.i(TAG, "copying not needed; starting stream activity");
            mOnCompletionListener.onCopyCompleted();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reg_submit, container, false);
    }

    @Override
    public LoginPage getLoginInfo() {
        // Used both as this fragment's transaction tag and for page-event reporting.
        return LoginPage.REG_FINAL;
    }

    @Override
    public long getStartTimeStamp() {
        return getFragmentStartTimeStamp();
    }
}
