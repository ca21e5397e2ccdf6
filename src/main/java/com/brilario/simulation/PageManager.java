/*
 * Builds and owns the simulation's pages, a stack of visible pages, a video manager and two
 * self-repeating timers that drive Brain.processCppUpdate and Lua updates through one
 * MessageProcessor. newInstance constructs the pages, prepares the approach page and pushes it as
 * the only stack entry. Each page change goes through transitionFromTo: it first swaps root views,
 * animated through a ViewFlipper, then shuts down the old page and sets up the new one. Both
 * timers share one Handler and post only while resumed and after setIsGlSetup(true). isAnimating
 * is true from the start of an animated transition until its in-animation ends.
 */
package com.brilario.simulation;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.google.common.base.Preconditions;
import com.brilario.R;
import com.brilario.brain.Brain;
import com.brilario.brain.BrainReceptorApproach;
import com.brilario.brain.BrainReceptorLua;
import com.brilario.library.Version;
import com.brilario.simulation.pagedragger.PageApproachDragger;
import com.brilario.simulation.sim2d.ApproachImageVideoManager;
import com.brilario.simulation.sim2d.ApproachSimVideoManager;
import com.brilario.simulation.sim2d.DisabledVideoManager;
import com.brilario.simulation.sim2d.IVideoManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PageManager
{
	//Class members
	//Constants

	public static final String TAG = PageManager.class.getSimpleName();
	/**
	 * Period between CppUpdateRunnable runs, and also the cap on the delta it passes; 33 ms gives
	 * about 30 runs per second.
	 */
	private static final int CPP_TIMER_MS = 33;
	/**
	 * Period between LuaUpdateRunnable runs, about 10 per second.
	 */
	private static final int LUA_TIMER_MS = 100;

	//Enum used in page transitions
	private enum Transition
	{
		/**
		 * Swaps views at once, with no animation; isAnimating stays false.
		 */
		NONE,
		/**
		 * doTransitionFromTo leaves the views untouched, and transitionFromTo skips the next
		 * page's onSetUp, though the previous page still gets onShutDown.
		 */
		NO_DISPLAY_NO_SETUP,
		/**
		 * The old page leaves to the right while the new one enters from the left.
		 */
		BACK,
		SLIDE_ACROSS,
		SLIDE_UP,
		SLIDE_DOWN
	}

	/**
	 * Set by hasReachedFinish and never cleared in this class.
	 */
	private boolean isFinished;

	/**
	 * Cached lazily; 0 means not looked up yet, or not found.
	 */
	private int statusBarHeight;

	/**
	 * Null until setModuleStepName is called.
	 */
	private String moduleStepName;

	//Instance members

	private final SimulationActivity simulationActivity;

	/**
	 * Shared by both runnables, so removeCallbacksAndMessages(null) cancels both timers at once.
	 */
	private final Handler timerHandler = new Handler();

	/**
	 * The top entry is the page currently shown.
	 */
	private final Stack<Page> pageStack = new Stack<Page>();

	/**
	 * Fixed set of six pages, built in the constructor, searched by getPageNamed.
	 */
	private final List<Page> pages = new ArrayList<Page>();

	/**
	 * Null until the first transition that has a previous page; each such transition then replaces
	 * it with a new flipper.
	 */
	private ViewFlipper viewFlipper;

	//Toggled to keep track of animations
	private boolean isAnimating = false;
	private final AnimationEndListener animationListener;

	private final IVideoManager videoManager;
	private final boolean isLearnMode;

	private final MessageProcessor messageProcessor;

	private final LuaUpdateRunnable luaUpdateRunnable;
	private final CppUpdateRunnable cppUpdateRunnable;

	//Stored pages
	private final PageApproach pageApproach;
	private final PageApproachBranch pageApproachBranch;
	private final PageApproachButton pageApproachButton;
	private final PageApproachDragger pageApproachDragger;
	private final PageApproachTips pageApproachTips;
	private final PageApproachDialog pageApproachDialog;

	//Holds the PageManager weakly so a pending screen transition does not keep it alive
	private static class AnimationEndListener implements Animation.AnimationListener
	{
		/**
		 * Weak, so a pending animation does not keep the manager reachable; a collected manager
		 * makes onAnimationEnd a no-op.
		 */
		private final WeakReference<PageManager> pageManagerRef;

		private AnimationEndListener(WeakReference<PageManager> pageManagerRef)
		{
			this.pageManagerRef = pageManagerRef;
		}

		@Override
		public void onAnimationStart(Animation animation)
		{
			//do nothing
		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			PageManager pm = pageManagerRef.get();
			if (pm != null)
				pm.setIsAnimating(false);
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
			//do nothing
		}
	}

	void disableSimulationTouchHandling()
	{
		getPageApproach().disableSimulationTouchHandling();
	}

	int getStatusBarHeight()
	{
		// When the system dimen is missing the value stays 0, so the lookup repeats on every call.
		if(statusBarHeight == 0){
			// getIdentifier returns 0 when no such resource exists, which the next check filters
			// out.
			int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = getContext().getResources().getDimensionPixelSize(resourceId);
			}
		}
		return statusBarHeight;
	}

	/**
	 * Timers are not posted until this is true.
	 */
	private boolean glHasSetup = false;
	/**
	 * True from onResume until onPause or onStop, whether or not GL is set up yet.
	 */
	private boolean isRunning = false;

	private PageManager(final SimulationActivity aActivity, final boolean isLegacyModule, final boolean isLearnMode,final ViewGroup rootLayout, final Version version)
	{
		//Setup local variables
		this.simulationActivity = aActivity;
		this.isLearnMode = isLearnMode;

		//setup the video manager
		final boolean isRealtime = SimUtils.isRealtime(version);

		// A legacy module always gets the image video manager, even if the realtime XML exists;
		// otherwise a realtime bundle gets the disabled manager and any other bundle gets the sim
		// video manager.
		if (isLegacyModule) {
			this.videoManager = new ApproachImageVideoManager(aActivity, this);
		} else if(isRealtime) {
			this.videoManager = new DisabledVideoManager(this);
		}else{
			this.videoManager = new ApproachSimVideoManager(this);
		}

		this.animationListener = new AnimationEndListener(new WeakReference<PageManager>(this));

		this.messageProcessor = new MessageProcessor();
		// Both runnables share the processor and the handler; neither runs until startTimers posts
		// it.
		this.luaUpdateRunnable = new LuaUpdateRunnable(messageProcessor, timerHandler);
		this.cppUpdateRunnable  = new CppUpdateRunnable(messageProcessor, timerHandler);

		//Setup individual pages and add to list
		this.pageApproach = new PageApproach(this,isLegacyModule,rootLayout,version);
		this.pageApproachBranch = new PageApproachBranch(this);
		this.pageApproachButton = new PageApproachButton(this);
		this.pageApproachDragger = new PageApproachDragger(this, R.layout.page_approach_dragger);
		this.pageApproachTips = new PageApproachTips(this);
		this.pageApproachDialog = new PageApproachDialog(this);
		// This order is the search order of getPageNamed, so the first match wins if names repeat.
		pages.add(this.pageApproach);
		pages.add(this.pageApproachBranch);
		pages.add(this.pageApproachButton);
		pages.add(this.pageApproachDragger);
		pages.add(this.pageApproachTips);
		pages.add(this.pageApproachDialog);

		messageProcessor.addReceptors(
			new BrainReceptorApproach(pageApproach),
			new BrainReceptorLua(simulationActivity,pageApproach)
		);
	}

	/**
	 * With an empty stack, popAllAndPush calls transitionFromTo(null, approach, NONE):
	 * doTransitionFromTo sets the approach root view as the content view, since no flipper exists
	 * yet, and then onSetUp runs.
	 */
	public static PageManager newInstance(final SimulationActivity aActivity, final boolean isLegacyModule, final boolean isLearnMode,final ViewGroup rootLayout, final Version version){
		PageManager pageManager = new PageManager(aActivity,isLegacyModule,isLearnMode,rootLayout,version);
		PageApproach pageApproach = pageManager.getPageApproach();
		pageApproach.prepareApproach();
		pageManager.popAllAndPush(pageApproach);
		return pageManager;
	}

	private void doTransitionFromTo(final Page aPagePrev, final Page aPageNext, final Transition aTransitionType)
	{
		//Logging helpful in debugging screen transitions.
		tsLog.i(TAG, "pageStack.size = " + pageStack.size());

		// A null next page logs a stack trace and returns, but transitionFromTo still calls
		// onShutDown on the previous page.
		if (aPageNext == null)
		{
			tsLog.e(TAG, "Page next is null");
			Thread.dumpStack();
			return;
		}
		switch (aTransitionType)
		{
			case BACK:
			case SLIDE_ACROSS:
			case SLIDE_UP:
			case SLIDE_DOWN:
			case NONE:
				if (aPagePrev == null)
				{
					//No previous page: show the next page directly
					if (aPageNext.rootView != null)
					{
						// A view can have only one parent, and addView throws if the child is
						// still attached, so the root is detached first.
						final ViewGroup vp = (ViewGroup) aPageNext.rootView.getParent();
						if (vp != null)
						{
							tsLog.i(TAG, "pageStack size 0, removing child");
							vp.removeView(aPageNext.rootView);
						}
					}
					// If an earlier transition created a flipper, the page is added to it as a
					// further child instead of replacing the content view.
					if (viewFlipper != null)
						viewFlipper.addView(aPageNext.rootView);
					else
						simulationActivity.setContentView(aPageNext.rootView);
					return;
				}

				//If these pages are the same - this is a problem
				if (aPagePrev.getName().equals(aPageNext.getName()))
				{
					// Breaking here leaves the views unchanged, yet the caller still runs
					// onShutDown and then onSetUp on that page.
					tsLog.w(TAG, "pagePrev and prevNext are the same page. Ignoring!!");
					tsLog.w(TAG, "pagePrev: " + aPagePrev.getName() + "pageNext: " + aPageNext.getName());
					break;
				}

				//Debug log
				tsLog.i(TAG, "pagePrev is " + aPagePrev.getName());
				tsLog.i(TAG, "pageNext is " + aPageNext.getName());

				final View viewRootPrev = aPagePrev.rootView;
				final View viewRootNext = aPageNext.rootView;

				//Remove prev page from parent
				ViewGroup vp = (ViewGroup) viewRootPrev.getParent();
				if (vp != null)
				{
					tsLog.i(TAG, "viewRootPrev, removing child");
					vp.removeView(viewRootPrev);
				}

				//Remove next page from parent
				vp = (ViewGroup) viewRootNext.getParent();
				if (vp != null)
				{
					tsLog.i(TAG, "viewRootNext, removing child");
					vp.removeView(viewRootNext);
				}
				//Add both pages to a ViewFlipper
				viewFlipper = new ViewFlipper(simulationActivity);
				viewFlipper.addView(viewRootPrev);
				viewFlipper.addView(viewRootNext);
				//Load the appropriate inAnimation and outAnimation based on the transitionType
				switch (aTransitionType)
				{
					case BACK:
						viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.out_to_right));
						viewFlipper.setInAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.in_from_left));
						break;
					case SLIDE_ACROSS:
						viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.out_to_left));
						viewFlipper.setInAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.in_from_right));
						break;
					case SLIDE_UP:
						viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.out_to_top));
						viewFlipper.setInAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.in_from_bottom));
						break;
					case SLIDE_DOWN:
						viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.out_to_bottom));
						viewFlipper.setInAnimation(AnimationUtils.loadAnimation(simulationActivity, R.anim.in_from_top));
						break;
					case NONE:    //instantaneous
						viewFlipper.setOutAnimation(null);
						viewFlipper.setInAnimation(null);
						break;
				}

				final Animation inAnimation = viewFlipper.getInAnimation();
				// Only animated types reach here, so NONE never sets isAnimating.
				if (inAnimation != null)
				{
					//Set the animation listener to set isAnimating to false when finished
					isAnimating = true;
					inAnimation.setAnimationListener(animationListener);
				}

				// Displays child 1 and plays the out and in animations chosen above.
				viewFlipper.showNext();

				// The flipper replaces whatever content view the activity had.
				simulationActivity.setContentView(viewFlipper);
				break;
			case NO_DISPLAY_NO_SETUP:
				break;
			default:
				tsLog.e(TAG, "Hit default in doTransitionFromTo:switch(transitionType)");
				break;
		}
	}

	/**
	 * Linear, case-sensitive name match over the fixed page list; returns null when nothing
	 * matches.
	 */
	Page getPageNamed(final String aPageName)
	{
		for (final Page page : pages)
		{
			if (page != null && page.getName().equals(aPageName))
				return page;
		}
		return null;
	}

	/**
	 * Returns the top without removing it, or null for an empty stack.
	 */
	public Page getTopPage()
	{
		if (pageStack == null || pageStack.size() == 0)
		{
			return null;
		}
		return pageStack.lastElement();
	}

	//Animation stuff
	public boolean isAnimating()
	{
		return isAnimating;
	}

	private void setIsAnimating(boolean isAnimating)
	{
		this.isAnimating = isAnimating;
	}

	/**
	 * Back presses go only to the top page; with an empty stack they are ignored.
	 */
	public void onBackPressed()
	{
		if (pageStack.isEmpty())
			return;
		final Page pt = pageStack.lastElement();
		pt.onBackPressed();
	}

	/**
	 * Only the old top becomes the transition source. With the stack [A, B, C], C is popped, A and
	 * B are dropped, the stack becomes [aPage], and C to aPage runs with NONE, so only C gets
	 * onShutDown.
	 */
	private void popAllAndPush(Page aPage)
	{
		Page pr = null;
		if (!pageStack.empty())
			pr = pageStack.pop();

		while (!pageStack.empty())
			pageStack.pop();

		tsLog.i(TAG, "popAllAndPush " + aPage.getName());
		pageStack.push(aPage);
		transitionFromTo(pr, aPage, Transition.NONE);
	}

	/**
	 * Removes the top without any view transition or page lifecycle call; logs and returns null
	 * when the stack is empty.
	 */
	Page popPage()
	{
		Page pt = null;
		if (pageStack.isEmpty())
			tsLog.e(TAG, "Trying to pop page when there is nothing to pop");
		else
			pt = pageStack.pop();
		return pt;
	}

	/**
	 * Views are swapped before the old page's onShutDown and before the new page's onSetUp.
	 */
	private void transitionFromTo(final Page aPPrev, final Page aPNext, final Transition aTType)
	{
		doTransitionFromTo(aPPrev, aPNext, aTType);
		if (aPPrev != null)
			aPPrev.onShutDown();

		if (aPNext != null && aTType != Transition.NO_DISPLAY_NO_SETUP)
			aPNext.onSetUp();
	}

	/**
	 * Stack iteration runs bottom to top, so id 0 is the oldest page.
	 */
	void logPageStack()
	{
		tsLog.i(TAG, "\nLOGGING PAGE STACK:");
		int i = 0;
		for (Page p : this.pageStack)
		{
			tsLog.i(TAG, "Stack id " + i + ": " + p.getName());
			if (p.hasOverlayPage())
				tsLog.i(TAG, "---has overlay: " + p.getOverlayPage().getName());
			i++;
		}
	}

	void displayLoadingDialog() throws NullPointerException
	{
		final Context context = getContext();
		// Throws NullPointerException with this message when there is no context; the cast below
		// relies on getContext returning the SimulationActivity.
		Preconditions.checkNotNull(context, "simulationActivity is null!");

		((SimulationActivity) context).displayLoadingDialogIfNeeded();
	}

	void dismissLoadingDialog() throws NullPointerException
	{
		final Context context = getContext();
		Preconditions.checkNotNull(context, "simulationActivity is null!");

		((SimulationActivity) context).dismissLoadingDialogIfNeeded();
	}

	public Context getContext()
	{
		return this.simulationActivity;
	}

	@Nullable
	public String getModuleStepName() {
		return this.moduleStepName;
	}

	void setModuleStepName( final String name ) {
		this.moduleStepName = name;
	}

	public IVideoManager getVideoManager()
	{
		return videoManager;
	}

	public PageApproach getPageApproach()
	{
		return pageApproach;
	}

	public PageApproachDragger getPageApproachDragger()
	{
		return pageApproachDragger;
	}

	PageApproachButton getPageApproachButton()
	{
		return pageApproachButton;
	}

	PageApproachBranch getPageApproachBranch()
	{
		return pageApproachBranch;
	}

	PageApproachTips getPageApproachTips()
	{
		return pageApproachTips;
	}

	PageApproachDialog getPageApproachDialog()
	{
		return pageApproachDialog;
	}

	boolean pageStackIsEmpty()
	{
		return pageStack.isEmpty();
	}

	public MessageProcessor getMessageProcessor()
	{
		return messageProcessor;
	}

	/**
	 * Pausing stops only the timers; video keeps its state until onStop.
	 */
	public void onPause() {
		tsLog.d(TAG,"onPause()");
		stopTimers();
	}

	public void onStop() {
		tsLog.d(TAG,"stop()");
		stopTimers();
		videoManager.stop();
	}

	public void onResume() {
		tsLog.d(TAG,"resume()");
		startTimers();
		videoManager.resume();
	}

	/**
	 * isRunning is set even before GL setup so that a later setIsGlSetup(true) can start the
	 * timers.
	 */
	private void startTimers() {
		isRunning = true;
		if(glHasSetup) {
			// Clearing first keeps each runnable from being queued twice, which would double its
			// update rate.
			timerHandler.removeCallbacksAndMessages(null);
			timerHandler.post(luaUpdateRunnable);
			timerHandler.post(cppUpdateRunnable);
		}
	}

	private void stopTimers() {
		isRunning = false;
		timerHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Passing true while resumed starts the timers at once; otherwise they start on the next
	 * onResume.
	 */
	void setIsGlSetup(boolean value) {
		glHasSetup = value;
		if(isRunning) {
			startTimers();
		}
	}

	/**
	 * Visibility is set through JNI, while isTimelineVisible reads it back from the approach page.
	 */
	void setTimelineVisible(boolean visible) {
		JNIHandler.JNI_approachSetTimelineVisible(visible);
	}

	boolean isTimelineVisible() {
		return pageApproach.isTimelineVisible();
	}

	public boolean isLearnMode() {
		return isLearnMode;
	}

	public void hasReachedFinish(){
		this.isFinished = true;
	}

	public boolean isFinished(){
		return this.isFinished;
	}

	private static final class CppUpdateRunnable implements Runnable
	{

		private final MessageProcessor processor;
		/**
		 * Starts at 0, so the first delta is huge and gets clamped to CPP_TIMER_MS.
		 */
		private long lastUpdate;
		private final Handler handler;

		private CppUpdateRunnable(MessageProcessor messageProcessor, Handler handler)
		{
			this.processor = messageProcessor;
			this.handler = handler;
		}

		@Override
		public void run()
		{
			final long now = System.currentTimeMillis();
			// Caps the step: runs at 1000 and 1050 ms give min(33, 50) = 33, while runs at 1000
			// and 1020 give 20.
			final long delta = Math.min(CPP_TIMER_MS, now-lastUpdate);
			lastUpdate = now;
			Brain.processCppUpdate(delta,processor);
			// Reposting after the update makes the real period 33 ms plus processing time; the
			// loop ends only when the handler's callbacks are cleared.
			handler.postDelayed(this,CPP_TIMER_MS);
		}
	}

	private static final class LuaUpdateRunnable implements Runnable
	{
		private final MessageProcessor processor;
		private final Handler handler;

		private LuaUpdateRunnable(MessageProcessor messageProcessor, Handler handler)
		{
			this.processor = messageProcessor;
			this.handler = handler;
		}

		@Override
		public void run()
		{
			// Update Lua
			processor.updateLua();
			// Reposts itself each 100 ms until stopTimers clears the handler.
			handler.postDelayed(this,LUA_TIMER_MS);
		}

	}

	/**
	 * Does nothing when the approach page has no navigation footer.
	 */
	void hideFooter(){
		PageFooterNavigation footer = this.getPageApproach().getNavigationFooter();
		if(footer != null){
			footer.configureVisibility(PageFooterNavigation.NavigationMode.HIDDEN);
		}
	}

	/**
	 * Paired with restoreFooterVis; both skip silently when there is no footer.
	 */
	void saveFooterVis() {
		PageFooterNavigation footer = this.getPageApproach().getNavigationFooter();
		if(footer != null){
			footer.saveVisibility();
		}
	}

	void restoreFooterVis() {
		PageFooterNavigation footer = this.getPageApproach().getNavigationFooter();
		if(footer != null){
			footer.restoreVisibility();
		}
	}

}
