/*
 * Hosts the score view of a procedure: the same thumbnail tree as the simulation screen above a
 * child area that shows a version's score. ProcedureActivity pushes thumbnails, the selection and
 * the version into it, and tree taps are forwarded back to the activity's moduleOnClick. The tree
 * is looked up in onCreateView, and every method that uses it becomes a harmless no-op before
 * then.
 */
package com.brilario.procedure;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilario.R;
import com.brilario.library.Version;
import com.brilario.library.score.OverviewScoreFragment;
import com.brilario.tsui.views.ProcedureTreeView;
import com.brilario.tsui.views.TSFragment;
import com.brilario.tsutils.Preconditions;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProcedureScoreFragment extends TSFragment {
    private ProcedureTreeView procedureTree;
    private static final String TAG = "ProcedureFragment";


    public static ProcedureScoreFragment newInstance() {
        Bundle b = new Bundle();
        b.putInt("position_key", 0);
        return newInstance(b);
    }

    public static ProcedureScoreFragment newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("position_key", position);
        return newInstance(b);
    }

    public static ProcedureScoreFragment newInstance(Bundle b) {
        ProcedureScoreFragment fragment = new ProcedureScoreFragment();
        fragment.setArguments(b);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        attachThumbnailListener();
    }

    /**
     * Re-attached on each onResume, and the activity is held only through a weak reference, so a
     * tap after the activity is gone does nothing.
     */
    private void attachThumbnailListener() {
        if (procedureTree != null) {
            final WeakReference<ProcedureActivity> weakThis = new WeakReference<>((ProcedureActivity) getActivity());
            procedureTree.setProcedureTreeListener(new ProcedureTreeView.ProcedureTreeListener() {
                @Override
                public void moduleOnClick(int pos) {
                    final ProcedureActivity strongThis = weakThis.get();
                    if (strongThis != null) {
                        strongThis.moduleOnClick(pos);
                    }
                }
            });
        }
        else {
            tsLog.d(TAG,"onResume: no procedureTree view assigned!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.procedure_score_fragment, container, false);
        initView(v);
        if (getListener() != null) {
            getListener().updateFragmentView(R.id.scoreLayout);
        }
        return v;
    }

    /**
     * Init all UI element(s).
     */
    private void initView(View v) {
        // Throws IllegalArgumentException when the host is not ProcedureActivity, since the tree
        // listener casts to that class.
        Preconditions.checkCondition(getActivity() instanceof ProcedureActivity,
                IllegalArgumentException.class, "The parent activity is not ProcedureActivity!");

        procedureTree = (ProcedureTreeView)v.findViewById(R.id.procedureTree);
    }

    /**
     * Returns false instead of throwing when the view does not exist yet; otherwise it returns the
     * tree's own answer.
     */
    public boolean setSelectedPosition(int pos) {
        return procedureTree != null && procedureTree.setSelectedPosition(pos);
    }

    /**
     * Replaces whatever is in contentLayout and adds the change to the back stack, so pressing
     * back after a second call shows the previous score again.
     */
    public void setContent(Version version) {
        OverviewScoreFragment scoreFragment = OverviewScoreFragment.newInstance(version);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.contentLayout, scoreFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Skipped silently until the tree view exists.
     */
    public void setProcedureTreeThumbnail(List<Bitmap> bitmaps, int selected) {
        if (procedureTree != null) {
            procedureTree.setImages(bitmaps, selected);
        }
    }
}
