/*
 * Runs one end-of-animation action on a view, chosen by a mode fixed at construction. The view is
 * either removed from its parent on a later message-loop pass or made invisible. Any other mode
 * logs an error.
 */
package com.brilario.simulation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.brilario.utils.tsLog;

public class ViewAnimationListener implements Animation.AnimationListener
{
	public static final String TAG = "ViewAnimationListener";

	//Actions:
	static final int REMOVE_FROM_PARENT = 0;
	/**
	 * Any mode other than 0 or 2 falls into the default branch.
	 */
	static final int SET_INVISIBLE = 2;

	View view;
	int mode;
	Page page;

	public ViewAnimationListener(Page aPage, View aView, int aMode)
	{
		this.view = aView;
		this.mode = aMode;
		this.page = aPage;
	}

	public void onAnimationEnd(Animation animation)
	{
		switch (mode)
		{
			case REMOVE_FROM_PARENT:
				final ViewGroup pv = (ViewGroup) view.getParent();
				if (pv != null)
				{
					final Runnable r = new Runnable()
					{
						public void run()
						{
							tsLog.i(TAG, "onAnimationEnd, REMOVE_FROM_PARENT");
							pv.removeView(view);
						}
					};

					// Posted to the parent's queue so removal happens after the animation callback
					// returns, not inside it.
					pv.post(r);
					// Footer pages are also handed the same removal runnable.
					if (page instanceof PageFooter)
					{
						((PageFooter) page).setRemoveFromParentAction(r);
					}
				}
				break;
			case SET_INVISIBLE:
				// INVISIBLE keeps the view's layout space, unlike GONE.
				view.setVisibility(View.INVISIBLE);
				break;
			default:
				tsLog.e(TAG, "Hit default in ViewAnimationListener::onAnimationEnd");
				break;
		}
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationStart(Animation animation)
	{
	}

}
