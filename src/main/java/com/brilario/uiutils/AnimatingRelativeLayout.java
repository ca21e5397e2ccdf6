/*
 * Slides this layout vertically by the measured height of a separate message view. setMessageView
 * must be called before setAnimatingOut, which measures that view at screen width and starts a 300
 * ms translate in or out. When an out animation ends, the message view is emptied and layout is
 * requested, so the content is removed rather than just moved away.
 */
package com.brilario.uiutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.brilario.G;
import com.brilario.utils.tsLog;

@SuppressLint("NewApi")
public class AnimatingRelativeLayout extends RelativeLayout {

	public final static String TAG = "AnimatingRelativeLayout";

	private ViewGroup messageView;

	/**
	 * Read in onAnimationEnd to decide whether to clear the message view; only the value from the
	 * latest setAnimatingOut call counts.
	 */
	private boolean animatingOut;

	public AnimatingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void setMessageView(ViewGroup mv) {
		this.messageView = mv;
	}

	/**
	 * If false, animate in, if true, animate out
	 *
	 * @param out true to animate out, false to animate in
	 */
	public void setAnimatingOut(boolean out) {
		this.animatingOut = out;
        // A fixed width and an unspecified height give the view's natural full height even before
        // layout. For example, a 120 px message slides in from y = -120 to 0, or out from 0 to
        // -120.
        this.messageView.measure(   MeasureSpec.makeMeasureSpec(G.screenWidth, MeasureSpec.EXACTLY),
                                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int mvh = messageView.getMeasuredHeight();
		if (out == false) {
			TranslateAnimation a = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -mvh, Animation.ABSOLUTE, 0);
			a.setDuration(300);
			clearAnimation();
			startAnimation(a);
			invalidate();
		} else {
			TranslateAnimation a = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,0, Animation.ABSOLUTE, -mvh);
			a.setDuration(300);
			clearAnimation();
			startAnimation(a);
			invalidate();
		}
	}

	@Override
	protected void onAnimationStart() {
		tsLog.i(TAG, "onAnimationStart");
		super.onAnimationStart();
	}

	@Override
	protected void onAnimationEnd() {
		tsLog.i(TAG, "onAnimationEnd");
		super.onAnimationEnd();
		if (this.animatingOut) {
			tsLog.i(TAG, "animatingOut");
			messageView.removeAllViews();
			requestLayout();
			invalidate();
		}
	}
}
