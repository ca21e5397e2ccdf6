/*
 * Shows the second page of the test tutorial, with all three buttons enabled. Exit reports the
 * test step complete to Brain, closes the overlay and restores the GL view visibility saved by
 * page one. Previous rebuilds page one, and next moves on to page three.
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

public class PageTutorialTest2 extends Page {

	// fields
	private static final String TAG = "PageTutorialTest2";

	// constructors
	public PageTutorialTest2(PageManager pageManager) {
		super(pageManager, R.layout.page_tutorial_test_2);
	}

	// methods
	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public void onSetUp() {
		tsLog.i(TAG, "onSetUp()");

		ImageButton exit = (ImageButton) rootView.findViewById(R.id.tutorial_test_2_exit);
		ImageButton prev = (ImageButton) rootView.findViewById(R.id.tutorial_test_2_previous);
		ImageButton next = (ImageButton) rootView.findViewById(R.id.tutorial_test_2_next);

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
				// Sent again here, after page one already sent it on setup, so exiting from any
				// later page repeats it.
				Brain.processMessage("{\"target\":\"tutorial\",\"complete\":\"doneTest\"}");

				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
				}
				GLView glView = getPageManager().getPageApproach().getPageApproachController().getGlView();
				// Restores the pre-tutorial state rather than a fixed VISIBLE value.
				glView.restoreSavedVisibility();

			}
		});



		// Rebuilding page one hides the GL view again but keeps the visibility saved first.
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				// No top page means nothing happens.
				if (p!=null) {
					p.clearOverlayPage();
					p.setOverlayPage(new PageTutorialTest1(pm), 0);
				}
			}
		});



		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
					// A new page three object is built on every click.
					p.setOverlayPage(new PageTutorialTest3(pm), 0);
				}
			}
		});
	}
}
