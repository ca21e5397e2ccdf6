/*
 * Shows the second and last page of the learn tutorial. Exit and next both report the learn step
 * complete to Brain and close the overlay. Exit makes the GL view VISIBLE outright, while next
 * restores the visibility page one saved. Previous rebuilds page one.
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

public class PageTutorialLearn2 extends Page {

	// fields
	private static final String TAG = "PageTutorialLearn2";

	// constructors
	public PageTutorialLearn2(PageManager pageManager) {
		super(pageManager, R.layout.page_tutorial_learn_2);
	}

	// methods
	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public void onSetUp() {
		tsLog.i(TAG, "onSetUp()");

		ImageButton exit = (ImageButton) rootView.findViewById(R.id.tutorial_learn_2_exit);
		ImageButton prev = (ImageButton) rootView.findViewById(R.id.tutorial_learn_2_previous);
		ImageButton next = (ImageButton) rootView.findViewById(R.id.tutorial_learn_2_next);

		// Make buttons clickable & enabled only when a page is reached
		exit.setClickable(true);
		exit.setEnabled(true);
		prev.setClickable(true);
		prev.setEnabled(true);
		next.setClickable(true);
		next.setEnabled(true);


		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reported again here, although page one already sent it on setup.
				Brain.processMessage("{\"target\":\"tutorial\",\"complete\":\"doneLearn\"}");
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
				}
				GLView view = pm.getPageApproach().getPageApproachController().getGlView();
				// Ignores the visibility saved by page one, so the GL view ends up VISIBLE even if
				// it was hidden before the tutorial.
				view.setVisibility(View.VISIBLE);
			}
		});


		// A new PageTutorialLearn1 is built. Its constructor finds the GL view already hidden and
		// keeps the visibility saved on the first visit.
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				// Does nothing if there is no top page.
				if (p!=null) {
					p.clearOverlayPage();
					p.setOverlayPage(new PageTutorialLearn1(pm), 0);
				}

			}
		});


		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same message as exit, so finishing by either button reports the same step.
				Brain.processMessage("{\"target\":\"tutorial\",\"complete\":\"doneLearn\"}");
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
				}
				GLView view = pm.getPageApproach().getPageApproachController().getGlView();
				// Returns the GL view to the state saved by page one's constructor.
				view.restoreSavedVisibility();

			}
		});
	}
}
