/*
 * Shows the third page of the test tutorial with its first highlight circle turned on. Exit
 * reports the test step complete to Brain, closes the overlay and restores the GL view visibility
 * saved by page one. Previous goes back to page two, and next goes on to page four.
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

public class PageTutorialTest3 extends Page {

	// fields
	private static final String TAG = "PageTutorialTest3";

	// constructors
	public PageTutorialTest3(PageManager pageManager) {
		super(pageManager, R.layout.page_tutorial_test_3);
	}

	// methods
	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public void onSetUp() {
		tsLog.i(TAG, "onSetUp()");

		ImageButton exit = (ImageButton) rootView.findViewById(R.id.tutorial_test_3_exit);
		ImageButton prev = (ImageButton) rootView.findViewById(R.id.tutorial_test_3_previous);
		ImageButton next = (ImageButton) rootView.findViewById(R.id.tutorial_test_3_next);

		// Make buttons clickable & enabled only when a page is reached
		exit.setClickable(true);
		exit.setEnabled(true);
		prev.setClickable(true);
		prev.setEnabled(true);
		next.setClickable(true);
		next.setEnabled(true);

		View bracket_1 = rootView.findViewById(R.id.tutorial_test_3_circle_1);
		// Made visible on every setup of this page.
		bracket_1.setVisibility(View.VISIBLE);

		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reported on exit from this middle page too, so leaving early still marks the
				// test step.
				Brain.processMessage("{\"target\":\"tutorial\",\"complete\":\"doneTest\"}");

				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
				}
				GLView glView = getPageManager().getPageApproach().getPageApproachController().getGlView();
				// Restores the visibility page one saved before it hid the view.
				glView.restoreSavedVisibility();

			}
		});



		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				// Skips the swap when there is no top page.
				if (p!=null) {
					p.clearOverlayPage();
					p.setOverlayPage(new PageTutorialTest2(pm), 0);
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
					// Page four has the same exit and a next that ends the tutorial.
					p.setOverlayPage(new PageTutorialTest4(pm), 0);
				}
			}
		});
	}
}
