/*
 * Shows the first page of the test tutorial. onSetUp reports the test step complete to Brain,
 * hides the GL view after saving its visibility, and greets the current user by first name in the
 * header. It wires exit to close the overlay and restore that saved visibility, and next to swap
 * in page two. Previous stays disabled on this first page.
 */
package com.brilario.tutorial;

import android.view.View;
import android.widget.ImageButton;

import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.simulation.GLView;
import com.brilario.simulation.Page;
import com.brilario.simulation.PageManager;
import com.brilario.tsui.views.TSTextView;
import com.brilario.users.UserManager;
import com.brilario.utils.tsLog;

public class PageTutorialTest1 extends Page {

	// fields
	private static final String TAG = "PageTutorialTest1";

	// constructors
	public PageTutorialTest1(PageManager pageManager) {
		super(pageManager, R.layout.page_tutorial_test_1a);
	}

	// methods
	@Override
	public String getName() {
		return TAG;
	}

	@Override
	public void onSetUp() {
		tsLog.i(TAG, "onSetUp()");

		// Completion is reported on setup. The GL view visibility is saved and then hidden; set up
		// again via prev from page two, the view is already hidden and the first save is kept.
		Brain.processMessage("{\"target\":\"tutorial\",\"complete\":\"doneTest\"}");
		GLView glView = getPageManager().getPageApproach().getPageApproachController().getGlView();
		if (glView.getVisibility() != View.INVISIBLE) {
			glView.saveCurrentVisibility();
		}


		glView.setVisibility(View.INVISIBLE);

		ImageButton exit = (ImageButton) rootView.findViewById(R.id.tutorial_test_1a_exit);
		ImageButton prev = (ImageButton) rootView.findViewById(R.id.tutorial_test_1a_previous);
		ImageButton next = (ImageButton) rootView.findViewById(R.id.tutorial_test_1a_next);
		TSTextView text= (TSTextView) rootView.findViewById(R.id.tutorial_test_1a_header);

		// An empty first name leaves the bare title. Otherwise, for first name X, the first line
		// is the title followed by a comma and the second line is "X.".
		String title = text.getContext().getString(R.string.simTutTest1aHeader);
		if(!UserManager.currentUser.getFirstName().isEmpty()) {
			text.setText(title + ",\n" + UserManager.currentUser.getFirstName() + ".");
		} else {
			text.setText(title );

		}

		// Make buttons clickable & enabled only when a page is reached
		exit.setClickable(true);
		exit.setEnabled(true);
		// Previous is disabled and, below, dimmed to half opacity, since no page precedes this
		// one.
		prev.setClickable(false);
		prev.setEnabled(false);
		next.setClickable(true);
		next.setEnabled(true);

		prev.setAlpha(.5f);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
				}
				// Reaches the GL view through getPageManager() again rather than through the pm
				// fetched above; both come from the same page.
				GLView glView = getPageManager().getPageApproach().getPageApproachController().getGlView();
				glView.restoreSavedVisibility();
			}
		});



		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManager pm = getPageManager();
				Page p = pm.getTopPage();
				if (p!=null) {
					p.clearOverlayPage();
					// Replaces the overlay only when a top page exists.
					p.setOverlayPage(new PageTutorialTest2(pm), 0);
				}
			}
		});
	}
}
