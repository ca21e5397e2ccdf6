/*
 * Shows a single hint button. Tapping it detaches this footer from the approach page and sends a
 * nextSubStep message to the approach. The listener is attached in onSetUp, so taps do nothing
 * before that call.
 */
package com.brilario.simulation;

import android.view.View;
import android.widget.ImageButton;

import com.brilario.R;
import com.brilario.utils.tsLog;

class PageFooterHint extends PageFooter
{
	public static final String TAG = "PageFooterHint";

	@Override
	public String getName()
	{
		return "FooterHint";
	}

	PageFooterHint (final PageManager pageManager)
	{
		super (pageManager, R.layout.page_footer_hint);
	}

	@Override
	public void onSetUp()
	{
		tsLog.i(TAG,"onSetUp()");

		ImageButton b0 = (ImageButton)rootView.findViewById(R.id.hint);

		View.OnClickListener ocl = new View.OnClickListener ()
		{
			@Override
			public void onClick (final View v)
			{
				tsLog.i(TAG, "onClick()");
				
				PageManager pm = getPageManager();
				// The footer is detached first, then the sub-step message is processed.
				pm.getPageApproach().attachFooter(null);

				pm.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"nextSubStep\"}");
			}
		};

		b0.setOnClickListener (ocl);
	}
}
