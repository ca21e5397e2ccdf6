/*
 * Fills a footer of up to four buttons with the "choices" strings from a JSON step. The strings
 * are shuffled so the first one, which is the correct answer, lands on a random button. Tapping
 * the correct button records the decision, flashes teal, detaches the footer and moves the
 * approach on; any other button records an incorrect decision and flashes orange. onSetUp disables
 * the attached page's views and sets the wrong-choice dialog text, and onShutDown enables them
 * again, so the two calls are meant to run as a pair.
 */
package com.brilario.simulation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.G;
import com.brilario.R;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFooterChoices extends PageFooter
{
	public static final String TAG = "PageFooterChoices";

	/**
	 * Length in milliseconds of the colour flash after a click, used by both the correct and the
	 * incorrect animations.
	 */
	private static int CHOICE_COLOUR_DURATION = 900;

	@Override
	public String getName()
	{
		return "PageFooterChoices";
	}

	public PageFooterChoices (final PageManager pageManager)
	{
		super (pageManager, R.layout.page_footer_choices);
	}
	
	@Override
	public void preparePageFromJSON (final PageApproach pa,
			final JSONObject jsonObj)
	{
		final LinearLayout vg = (LinearLayout)rootView;

		try
		{
			JSONArray ja = jsonObj.getJSONArray("choices");

			// The root layout is expected to hold the choice Buttons as its first children, at
			// indexes 0 to 3.
			final int buttonCountMax = 4;  //This is hardcoded in the layout
			Button []buttons = new Button[buttonCountMax];

			int len = ja.length();
			int i;

			//set up visibility
			for (i=0;i<buttonCountMax;i++)
			{
				Button b = (Button)vg.getChildAt(i);
				// Stops at the first missing child, which leaves the remaining slots of buttons
				// null.
				if (b == null)
					break;
				
				// Slots past the number of choices are set to GONE so they take no space. For
				// example, with 2 choices, buttons 2 and 3 are hidden.
				if (i >= len)
					b.setVisibility(View.GONE);
				else
					b.setVisibility(View.VISIBLE);
				
				//TODO hack
				if (i==0)
					b.setBackgroundResource(R.drawable.white_bottom_menu_container);
				else
					b.setBackgroundResource(R.drawable.white_bottom_menu_middle_container);

				// Every button gets full width and is centred horizontally. Its horizontal padding
				// is twice margin_hor_very_large and its vertical padding is margin_ver_small.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_HORIZONTAL;
				
				Resources resources = getContext().getResources();
				int ph = 2 * resources.getDimensionPixelSize(R.dimen.margin_hor_very_large);
				int pv = resources.getDimensionPixelSize(R.dimen.margin_ver_small);
				
				b.setPadding(ph,pv,ph,pv);				
				b.setLayoutParams(lp);
				
				buttons[i] = b;
			}

			// One flag per choice, set when that button slot has already been given a string.
			boolean []ui = new boolean[len];

			//fill from json
			for (i=0;i<len;i++)
			{
				//select a button to use
				
				int ri = G.randGen.nextInt (Integer.MAX_VALUE);
				// nextInt(Integer.MAX_VALUE) is already non-negative, so the modulo yields a
				// starting slot in [0, len).
				ri = Math.abs(ri) % len;
				
				// Linear probing to the next free slot, wrapping round. For example, with len 3
				// and ri 2 taken, it tries 0, then 1. Fewer than len slots are taken at this
				// point, so a free one is always found.
				while (ui[ri])
				{
					//slow search, but should only be one or two
					ri++;
					ri = ri % len;
				}
				ui[ri] = true;
				
				String s = ja.getString(i);
				
				buttons[ri].setText(s);
				
				// Index 0 of the JSON array is the correct choice and gets the correct-decision
				// listener; every other index gets the incorrect one.
				if (i == 0)
				{
					// The debug flag colours the correct choice red and the others TSBlue, so
					// testers can see the answer.
					if (G.Config.debugShowCorrectChoice)
						buttons[ri].setTextColor(Color.RED);
					
					final Button brow = buttons[ri];
					
					buttons[ri].setOnClickListener (
							new View.OnClickListener()
							{
								@Override
								public void onClick (final View v)
								{
									tsLog.i(TAG, "onClick correct decision");

									PageManager pm = getPageManager();

									// Clicks made while the page manager is animating are dropped
									// before anything is recorded.
									if (pm.isAnimating())
									{
										tsLog.e(TAG,"PageManager.isAnimating()");
										return;
									}

									String buttonText = brow.getText().toString();
									ApproachResultsManager.registerCorrectDecision(getPageManager().getMessageProcessor(),buttonText);

									//TODO stop the clicking until this animation is finished, or they change step!!!
									Context context = PageFooterChoices.this.getContext();

									Integer colorFrom = ContextCompat.getColor(context, R.color.TSTeal);
									Integer colorTo = ContextCompat.getColor(context, R.color.White);

									final Drawable bd = brow.getBackground();

									// ArgbEvaluator blends teal to white over
									// CHOICE_COLOUR_DURATION. Each frame tints the background
									// drawable with MULTIPLY, and once the value equals white the
									// filter is cleared so the background shows untinted.
									ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
									colorAnimation.addUpdateListener(
											new ValueAnimator.AnimatorUpdateListener() {
												@Override
												public void onAnimationUpdate(ValueAnimator animator) {
													Integer i = (Integer)animator.getAnimatedValue();
													// equals compares the Integer values, not the
													// references, so the final white frame is matched.
													if (i.equals(colorTo))
														bd.clearColorFilter();
													else
													{
														bd.setColorFilter (i.intValue(), PorterDuff.Mode.MULTIPLY);
													}
													vg.requestLayout();
												}
											}
									);
									colorAnimation.setDuration(CHOICE_COLOUR_DURATION); //milliseconds
									colorAnimation.start();

									PageApproach pa = pm.getPageApproach();
									Page attachedPage = pa.getAttachedPage();

									// The page the footer is attached to decides how to advance.
									// On the button page it detaches, then plays the step's video
									// if it has one, else moves to the next step. On the dragger
									// page it detaches and sends a nextSubStep message. Any other
									// page is only logged.
									if (attachedPage == pm.getPageApproachButton())
									{
										pa.attachFooter(null);
										if (getPageManager().getVideoManager().stepHasVideo())
											pa.playVideo();
										else
											pa.nextStep();
									}
									else
									if (attachedPage == pm.getPageApproachDragger())
									{
										pa.attachFooter(null);
										pm.getMessageProcessor()
												.processMessageRespond("{\"target\":\"approach\",\"action\":\"nextSubStep\"}");
									}
									else
									{
										tsLog.e(TAG, "Unexpected attachedPage");
									}

									//TODO should I nextStep() fist, then start the animator?  I probably should...
								}
							}
					);
				}
				else
				{
					// Incorrect choices record the decision and flash orange, but the step does
					// not change and there is no isAnimating check.
					if (G.Config.debugShowCorrectChoice)
						buttons[ri].setTextColor (ContextCompat.getColor (getContext(), R.color.TSBlue));
					
					final Button brow = buttons[ri];
					
					buttons[ri].setOnClickListener (
							new View.OnClickListener()
							{
								@Override
								public void onClick (final View v)
								{
									tsLog.i(TAG, "onClick incorrect decision");

									String buttonText = brow.getText().toString();
									ApproachResultsManager.registerIncorrectDecision(getPageManager().getMessageProcessor(),buttonText);

									Integer colorFrom = ContextCompat.getColor (v.getContext(), R.color.TSOrange);
									Integer colorTo = ContextCompat.getColor (v.getContext(), R.color.White);
									
									final Drawable bd = brow.getBackground();
									
									ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
									colorAnimation.addUpdateListener(
											new ValueAnimator.AnimatorUpdateListener()
											{
												@Override
												public void onAnimationUpdate(ValueAnimator animator)
												{
													Integer i = (Integer)animator.getAnimatedValue();
													if (i.equals(colorTo))
														bd.clearColorFilter();
													else
													{
														bd.setColorFilter (i.intValue(), PorterDuff.Mode.MULTIPLY);
													}
													vg.requestLayout();
												}
											}
									);
									colorAnimation.setDuration(CHOICE_COLOUR_DURATION); //milliseconds
									colorAnimation.start();
								}
							}
					);
				}
			}
		}
		catch (JSONException e)
		{
			// A JSON error is only printed, so buttons keep whatever text, visibility and
			// listeners they had received up to that point.
			e.printStackTrace();
		}
	}

	@Override
	public void onSetUp()
	{
		tsLog.i(TAG,"onSetUp()");
		
		PageApproach pa = getPageManager().getPageApproach();
		// Disables the attached page's views while the choices are shown; onShutDown enables the
		// same page again.
		if (pa.getAttachedPage() != null)
		{		
			Utils.enableViewGroup ((ViewGroup) pa.getAttachedPage().rootView, false); //TODO push down??
		}

		Page pd = getPageManager().getPageApproachDialog();

		// The dialog text is set only if its layout contains R.id.body.
		TextView tv = (TextView)pd.rootView.findViewById(R.id.body);
		if (tv != null)
		{
			tv.setText("Wrong choice - try again.");
		}
	}
	
	@Override
	public void onShutDown()
	{
		tsLog.i (TAG,"onShutDown()");
		
		PageApproach pa = getPageManager().getPageApproach();
		if (pa.getAttachedPage() != null)
		{	
			Utils.enableViewGroup ((ViewGroup) pa.getAttachedPage().rootView, true); //TODO really
		}
	}
}
