package com.brilario.procedure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.brilario.R;

/**
 * The mini-onboarding screen (activity_mini_onboarding): the step pager, the progress bar, the
 * toolbar row, the "all done" panel and the no-connection banner. toolbarView, allDone and
 * noConnection are nested bindings for included parts; reach their views through them.
 */
public final class ProcedureProgressBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final ViewPager2 pagerView;
    public final ProgressBar progressBar;
    public final Toolbar toolbarView;
    public final AllDone allDone;
    public final NoConnection noConnection;

    public ProcedureProgressBinding(
            LinearLayout rootView,
            ViewPager2 pagerView,
            ProgressBar progressBar,
            Toolbar toolbarView,
            AllDone allDone,
            NoConnection noConnection) {
        this.rootView = rootView;
        this.pagerView = pagerView;
        this.progressBar = progressBar;
        this.toolbarView = toolbarView;
        this.allDone = allDone;
        this.noConnection = noConnection;
    }

    /**
     * Inflates activity_mini_onboarding without a parent and binds its views.
     */
    public static ProcedureProgressBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_mini_onboarding, null, false);
        return new ProcedureProgressBinding(
                (LinearLayout) root,
                root.findViewById(R.id.mini_onboarding_pager),
                root.findViewById(R.id.mini_onboarding_progress),
                new Toolbar(root.findViewById(R.id.mini_onboarding_toolbar)),
                new AllDone(root.findViewById(R.id.mini_onboarding_all_done)),
                new NoConnection(root.findViewById(R.id.mini_onboarding_no_connection)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The toolbar row above the pager.
     */
    public static final class Toolbar {
        public final View rootLayout;

        public Toolbar(View rootLayout) {
            this.rootLayout = rootLayout;
        }
    }

    /**
     * The panel shown once the last step is done.
     */
    public static final class AllDone {
        public final View allDoneContainer;

        public AllDone(View allDoneContainer) {
            this.allDoneContainer = allDoneContainer;
        }
    }

    /**
     * The banner shown when a step could not reach the server.
     */
    public static final class NoConnection {
        private final View root;

        public NoConnection(View root) {
            this.root = root;
        }

        public View getRoot() {
            return root;
        }
    }
}
