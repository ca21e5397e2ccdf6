/*
 * Shows the first page of the learn tutorial as an overlay. The constructor switches the layout to
 * its newer controls and hides the GL view. onSetUp reports the learn step complete to Brain and
 * wires the buttons: exit closes the overlay and restores the GL view's saved visibility, the
 * legacy next button closes it without touching the GL view, and next swaps in page two. Previous
 * is disabled because this is the first page.
 */
package com.brilario.tutorial;

import android.view.View;
import android.widget.ImageButton;

import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.simulation.GLView;
import com.brilario.simulation.Page;
import com.brilario.simulation.PageManager;
import com.brilario.utils.tsLog;

public class PageTutorialLearn1 extends Page {

    //fields
    private static final String TAG = "PageTutorialLearn1";

    // constructors
    public PageTutorialLearn1(PageManager pageManager) {
        super(pageManager, R.layout.page_tutorial_learn_1);


        View legacyNext = rootView.findViewById(R.id.tutorial_learn_1_next_legacy);
        View next = rootView.findViewById(R.id.tutorial_learn_1_next);
        View text = rootView.findViewById(R.id.tutorial_learn_1_legacy_text);
        View circles = rootView.findViewById(R.id.tutorial_learn_1_circles);

        // The layout holds both legacy and newer controls. GONE removes the legacy text from
        // layout, while INVISIBLE keeps the legacy button's space.
        text.setVisibility(View.GONE);
        legacyNext.setVisibility(View.INVISIBLE);
        next.setVisibility(View.VISIBLE);
        circles.setVisibility(View.VISIBLE);

        // The GL view's visibility is saved before it is hidden, so exit here or on the next page
        // can restore it. Page one rebuilt from page two finds the view already hidden and keeps
        // the visibility saved on the first visit.
        GLView glView = getPageManager().getPageApproach().getPageApproachController().getGlView();
        if (glView.getVisibility() != View.INVISIBLE) {
            glView.saveCurrentVisibility();
        }
        glView.setVisibility(View.INVISIBLE);

    }

    // methods
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onSetUp() {
        tsLog.i(TAG, "onSetUp()");

        // Sent on every setup, so coming back from page two sends it again.
        Brain.processMessage("{\"target\":\"tutorial\",\"complete\":\"doneLearn\"}");

        ImageButton exit = (ImageButton) rootView.findViewById(R.id.tutorial_learn_1_exit);
        ImageButton prev = (ImageButton) rootView.findViewById(R.id.tutorial_learn_1_previous);
        ImageButton next = (ImageButton) rootView.findViewById(R.id.tutorial_learn_1_next);
        ImageButton legacyNext = (ImageButton) rootView.findViewById(R.id.tutorial_learn_1_next_legacy);

        // If any of these three is absent from the layout, no button gets a listener.
        if (exit != null && prev != null && next != null) {
            exit.setClickable(true);
            exit.setEnabled(true);
            // Disabled and dimmed to half opacity because there is no earlier page.
            prev.setClickable(false);
            prev.setEnabled(false);
            next.setClickable(true);
            next.setEnabled(true);
            legacyNext.setClickable(true);
            legacyNext.setEnabled(true);

            prev.setAlpha(0.5f);
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageManager pm = getPageManager();
                    Page p = pm.getTopPage();
                    if (p!=null) {
                        p.clearOverlayPage();
                    }
                    GLView view = pm.getPageApproach().getPageApproachController().getGlView();
                    // Brings back the visibility saved in the constructor, which is not
                    // necessarily VISIBLE.
                    view.restoreSavedVisibility();
                }
            });

            legacyNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageManager pm = getPageManager();
                    Page p = pm.getTopPage();
                    // Closes the overlay but leaves the GL view hidden.
                    if (p!=null) {
                        p.clearOverlayPage();
                    }

                }
            });

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageManager pm = getPageManager();
                    Page p = pm.getTopPage();
                    // With no top page the click does nothing.
                    if (p!=null) {
                        p.clearOverlayPage();
                        // Page two is built before being set; the trailing 0 is passed the same
                        // way on every page swap in this tutorial.
                        p.setOverlayPage(new PageTutorialLearn2(pm), 0);
                    }

                }
            });
        }
    }
}
