/*
 * Base class for screens built from an inflated layout and tied to a PageManager for context, page
 * stack and approach objects. A page can host one overlay page inside its own root ViewGroup.
 * Setting an overlay disables this page's controls, adds and fades in the overlay, and calls its
 * onSetUp. Clearing it fades it out, calls its onShutDown and re-enables the page. The
 * setupNativeSim2dView and updateNativeSim2dView methods register Android views with the Sim2d
 * canvas and, after layout, send each view's size and position to Lua.
 */
package com.brilario.simulation;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.brilario.G;
import com.brilario.R;
import com.brilario.library.Version;
import com.brilario.simulation.pagedragger.PageApproachDragger;
import com.brilario.simulation.sim2d.IVideoManager;
import com.brilario.simulation.sim2d.Sim2dCanvas;
import com.brilario.simulation.sim2d.Sim2dViewController;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages are view transitions for managing parts of the user experience.
 *
 */
public abstract class Page
{
    public static final int VIDEOSPACE_WIDTH = 320;
    public static final int VIDEOSPACE_HEIGHT = 480;

    /**
     * Overlay placement modes; setOverlayPage switches on the literal values 0, 1 and 2 that these
     * hold.
     */
    public static final int OVERLAY_CENTER = 0;
    private static final int OVERLAY_TOP = 1;
    private static final int OVERLAY_BOTTOM = 2;

    private static final String TAG = Page.class.getSimpleName();
    private final PageManager pageManager;//should we make this SimActivity here instead?
    private final Handler handler;
    /**
     * enable, disable and the overlay methods cast this to ViewGroup, so those calls need a layout
     * whose root is a ViewGroup.
     */
    public View rootView;
    protected Animation animation;
    private Page overlayPage; //A page to be put on top of this page

    public Page(PageManager pageManager, int layoutResourceId)
    {
        this(pageManager, layoutResourceId, null);
    }

    public Page(PageManager pageManager, int layoutResourceId, @Nullable ViewGroup rootView)
    {
        handler = new Handler(Looper.getMainLooper());
        // pageManager must be set before inflating, because getContext reads it.
        this.pageManager = pageManager;

        // getName runs here, before any subclass constructor body, so it must not depend on
        // subclass fields.
        tsLog.i(TAG, "Constructor for " + getName());

        // Parent View should only be passed in if we need layout params on the AddView call later
        // else, we inflate with Null?
        if (rootView == null) this.rootView = LayoutInflater.from(getContext()).inflate(layoutResourceId, null);
        else this.rootView = LayoutInflater.from(getContext()).inflate(layoutResourceId, rootView, false);
    }

    protected PageManager getPageManager()
    {
        return pageManager;
    }

    protected Context getContext()
    {
        return pageManager.getContext();
    }

    protected IVideoManager getVideoManager()
    {
        return pageManager.getVideoManager();
    }

    protected void preparePageFromJSON(PageApproach self, JSONObject jObject)
    {

    }

    /**
     * setOverlayPage calls this on the overlay after its view has been added and its fade-in
     * started.
     */
    public void onSetUp()
    {
        tsLog.d(TAG, "onSetup: " + getName());
    }

    /**
     * setOverlayPage calls this on an overlay when it is replaced or cleared.
     */
    public void onShutDown()
    {

    }

    protected void draw(final Canvas canvas, final View root)
    {

    }

    protected void enable()
    {
        tsLog.i(TAG, "Page::enable() for " + getName());
        Utils.enableViewGroup((ViewGroup) rootView, true /*recurse*/);
    }

    /**
     * Called before an overlay's view is added, so the overlay's own views are not among those
     * disabled.
     */
    private void disable()
    {
        tsLog.i(TAG, "Page::disable() for " + getName());
        Utils.enableViewGroup((ViewGroup) rootView, false /*recurse*/);
    }

    public void onBackPressed()
    {
        // If we have an overlay Page, dismiss it.
        // Otherwise, pop the Page in the current context.
        if (overlayPage != null) {
            clearOverlayPage();
        } else if (!getPageManager().pageStackIsEmpty()) {
            // With no overlay and an empty stack, the press is ignored here.
            pageManager.popPage();
        }
    }

    // Putting another Page in front of this one. We assume this is a temporary activity and disable
    // all our controls.
    public void setOverlayPage(Page page, int mode)
    {
        setOverlayPage(page, mode, true);
    }

    /**
     * A page equal to the current overlay is ignored. A non-null page replaces any current overlay
     * at once and is placed by mode and faded in. A null page removes the current overlay,
     * animated or not, and re-enables this page.
     */
    private void setOverlayPage(Page page, int mode, boolean animated)
    {
        if (page != null) {
            tsLog.i(TAG, "setOverlayPage: called with page " + page.getName());
        } else {
            tsLog.i(TAG, "setOverlayPage: clearing overlay page");
        }

        if (overlayPage != null) {
            tsLog.v(TAG, "current overlayPage " + overlayPage.getName());
        }

        tsLog.v(TAG, rootView.toString());

        // Comparison is by reference, so setting the current overlay again, or clearing when none
        // is set, does nothing, including no enable.
        if (overlayPage == page) {
            tsLog.w(TAG, "Overlay and new overlay page the same, ignoring!");
        } else {
            // Remove the current overlay if we have one
            if (page != null && overlayPage != null) {
                ((ViewGroup) rootView).removeView(overlayPage.rootView);
                // The replaced overlay was removed without a fade-out and is shut down before the
                // new page is added.
                overlayPage.onShutDown();
            }

            if (page != null) {
                // Cancels any animation left on the page's view, such as a fade-out from an
                // earlier clear, before the view is reused.
                page.rootView.clearAnimation();

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Margins apply only in the top and bottom modes: top keeps the top edge flush and
                // pads left, right and bottom, and bottom does the mirror. Any other mode keeps
                // full-size params with zero margins and no rule.
                int paddingInPixels = getContext().getResources().getDimensionPixelSize(R.dimen.margin_ver_very_large);
                switch (mode) {
                    case 0:
                        layoutParams.setMargins(0, 0, 0, 0);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        break;
                    case 1:
                        layoutParams.setMargins(paddingInPixels, 0, paddingInPixels, paddingInPixels);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        break;
                    case 2:
                        layoutParams.setMargins(paddingInPixels, paddingInPixels, paddingInPixels, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        break;
                }

                disable();

                ViewGroup vp = (ViewGroup) page.rootView.getParent();
                if (vp != null) {
                    //We are trying to add a View to the overlay which already has a parent
                    //Unexpected occurrence, but fixable
                    tsLog.e(TAG, "Unexpected: Overview page root view already has parent");
                    vp.removeView(page.rootView);
                }

                ((ViewGroup) rootView).addView(page.rootView, layoutParams);

                // Animate if freshly created
                page.rootView.setAnimation(null);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_medium);
                page.rootView.startAnimation(animation);

                page.onSetUp();

                overlayPage = page;
                // The reorder is posted, so it takes effect 250 ms later rather than during this
                // call.
                ensureOverlayIsFirstChild();
            } else {
                // Remove the current overlay if we have one
                if (overlayPage != null) {
                    // When animated, the view is not removed here; the fade-out's
                    // ViewAnimationListener is given the page and its view. Otherwise the view is
                    // removed at once.
                    if (animated) {
                        overlayPage.rootView.setAnimation(null);
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_fast);
                        animation.setAnimationListener(new ViewAnimationListener(overlayPage, overlayPage.rootView, 0));
                        overlayPage.rootView.startAnimation(animation);
                    } else {
                        ((ViewGroup) rootView).removeView(overlayPage.rootView);
                    }
                    // onShutDown runs immediately in both branches, before any fade-out completes.
                    overlayPage.onShutDown();
                }

                enable();
            }
            overlayPage = page;
        }
    }

    /**
     * Goes through the public overload, so the removal is animated.
     */
    public void clearOverlayPage()
    {
        setOverlayPage(null, 0);
    }

    public boolean hasOverlayPage()
    {
        return overlayPage != null;
    }

    public Page getOverlayPage()
    {
        return overlayPage;
    }

    /**
     * Schedules work only when the root has more than one child and the overlay is not already at
     * index 0.
     */
    private void ensureOverlayIsFirstChild()
    {
        if (overlayPage != null) {
            final ViewGroup rvg = (ViewGroup) rootView;
            if (rvg != null && rvg.getChildCount() > 1 && rvg.getChildAt(0) != overlayPage.rootView) {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Rechecks at run time, because the overlay may have been cleared or
                        // replaced during the 250 ms; whichever page is current then is moved.
                        if (overlayPage != null) {
                            tsLog.i(TAG, "Moving overlay page to rootView child index 0");
                            rvg.removeView(overlayPage.rootView);
                            rvg.addView(overlayPage.rootView, 0);
                            // bringToFront on a ViewGroup child moves it to the end of the child
                            // list, so afterwards it is drawn above its siblings.
                            overlayPage.rootView.bringToFront();

                            rvg.requestLayout();
                            rvg.invalidate();
                        }
                    }
                }, 250);

            }
        }
    }

    public abstract String getName();

    public void updateDebugDisplay()
    {

    }

    //TODO: surely we can just use findViewById to get the View?
    // I think Page should be able to do really dumb thing like that in case we have several Pages, each
    // wishing to take the same ID?
    // if however this isn't necessary, we should make this easier for the Page developers.
    public void setupNativeSim2dView(final View nativeView, final int uuid, final String name, final String type, final JSONObject overrides)
    {
        try {
            JSONObject dict;

            tsLog.d(TAG, "setupNativeSim2dView: " + uuid);

            // Overrides are copied through their string form so the caller's object is not
            // modified. The fixed keys set below replace any keys of the same name.
            if (overrides != null) {
                dict = new JSONObject(overrides.toString());
            } else {
                dict = new JSONObject();
            }

            dict.put("uuid", uuid);
            dict.put("type", type);
            dict.put("nativeViewName", name);
            dict.put("fitToText", true);

            // The PageManager must already have a PageApproach with a Sim2d canvas; the layout
            // listener captures this same canvas.
            final Sim2dCanvas canvas = getPageManager().getPageApproach().getSim2dCanvas();

            tsLog.d(TAG, "> creating view");

            canvas.createViewControllerFromDict(getContext(), dict, nativeView, false);
            canvas.updateLuaWithView(nativeView, name);
            // Marks slot uuid + 6 as awaiting its first layout, so the uuid must keep that index
            // inside the array.
            pageManager.getPageApproach().uiLayoutsUpdated[uuid + 6] = true;

            ViewTreeObserver vto = nativeView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                public void onGlobalLayout()
                {
                    tsLog.d(TAG, "setupNativeSim2dView: onGlobalLayout " + Page.this);

                    JSONObject dict = new JSONObject();
                    try {
                        dict.put("uuid", uuid);

                        //false = just ensure existing dict is used, not replaced
                        Sim2dViewController view = canvas.createViewControllerFromDict(getContext(), dict, nativeView, false);
                        // Reads the stored table for the view. If it is missing, the listener
                        // returns before removing itself, so it runs again on the next layout.
                        dict = canvas.getSim2dViewTableFromView(nativeView);

                        if (dict == null) {
                            tsLog.i(TAG, "setupNativeSim2dView listener called for " + name + " but failed to get view/dict");
                            return;
                        }

                        // Pixels are divided by scale = G.screenDensity / 160. With 480 the scale
                        // is 3, so a 300 px wide view is sent as w = 100.
                        float scale = G.screenDensity / 160f;
                        dict.put("w", nativeView.getMeasuredWidth() / scale);
                        dict.put("h", nativeView.getMeasuredHeight() / scale);

                        int[] pos = new int[]{0, 0};
                        // y subtracts the status bar height before scaling: window y 300 px, bar
                        // 60 px and scale 3 give y = 80.
                        int topBarHeight = getPageManager().getStatusBarHeight();
                        nativeView.getLocationInWindow(pos);
                        dict.put("x", pos[0] / scale);
                        dict.put("y", (pos[1] - topBarHeight) / scale);
                        dict.put("fitToText", true);
                        view.updateFromDict(canvas, dict, false);
                        canvas.updateLuaWithView(nativeView, name);;

                        PageApproach pa = pageManager.getPageApproach();
                        // Acts only while the PageApproach waits for layout and this view's slot
                        // is still set, then clears that slot.
                        if (pa.waitingForUiLayout && pa.uiLayoutsUpdated[uuid + 6]) {
                            pa.uiLayoutsUpdated[uuid + 6] = false;

                            boolean stillWaiting = false;
                            // Only slots 0 to 5, those of uuids -6 to -1, are checked; any of them
                            // still set keeps the wait going.
                            for (int i = 0; i < 6; ++i) {
                                if (pa.uiLayoutsUpdated[i]) {
                                    stillWaiting = true;
                                    break;
                                }
                            }

                            // When none are pending, either the dragger's Lua block is cleared or
                            // a stepReady message goes to the approach target, and the wait ends.
                            if (!stillWaiting) {
                                //If we've got a game block but Lua isn't blocking, then
                                //we must be preparing for the next step. So clear our block
                                PageApproachDragger dragger = getPageManager().getPageApproachDragger();
                                if (dragger.isBlockingLuaReadyCall()) {
                                    //This clears our block which unblocks LUA up to the next stepReady
                                    dragger.clearLuaBlock();
                                } else {
                                    pageManager.getMessageProcessor().processMessageRespond("{\"target\":\"approach\",\"action\":\"stepReady\"}");
                                }
                                pa.waitingForUiLayout = false;
                            }
                        }

                        // Removes the listener after one complete pass. A JSONException skips this
                        // line, so the listener fires again on the next layout.
                        removeGlobalOnLayoutListener(nativeView, this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // A JSONException before the listener is added leaves it unregistered; the error is
            // only logged.
            tsLog.e(TAG, e.getMessage());
        }
    }

    protected void setupNativeSim2dView(final View nativeView, final int uuid, final String name, final String type)
    {
        setupNativeSim2dView(nativeView, uuid, name, type, null);
    }

    //Note - this method relies on the @param thisPage's rootView being accessible with findViewById
    //               (e.g. that your main view isn't a listView or something where you can't findViewById)
    protected void setupNativeSim2dView(final Page thisPage, @IdRes final int id, final int uuid, final String name, final String type, final JSONObject overrides)
    {
        // The view with that id must exist under thisPage's rootView, or findViewById yields null.
        setupNativeSim2dView(thisPage.rootView.findViewById(id), uuid, name, type, overrides);
    }

    protected void setupNativeSim2dView(final Page thisPage, @IdRes final int id, final int uuid, final String name, final String type)
    {
        setupNativeSim2dView(thisPage, id, uuid, name, type, null);
    }

    /**
     * Works like the setup listener, but for a view that already has a controller, with the
     * vertical offset supplied by the caller. It writes into the controller's existing table and
     * pushes it to Lua.
     */
    public static void updateNativeSim2dView(final Sim2dCanvas canvas, final View nativeView, final int nativeViewOffset)
    {
        ViewTreeObserver vto = nativeView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                try {
                    Sim2dViewController view = canvas.getControllerForView(nativeView);

                    // If the view has no controller yet, the listener stays registered and retries
                    // on the next layout.
                    if (view != null) {
                        JSONObject dict = view.getSim2dViewTable();
                        tsLog.d(TAG, "updateNativeSim2dView: onGlobalLayoutListener for " + view + " hash " + view.hashCode() + "\ndict: " + dict);

                        float scale = G.screenDensity / 160f;
                        dict.put("w", nativeView.getMeasuredWidth() / scale);
                        dict.put("h", nativeView.getMeasuredHeight() / scale);

                        int[] pos = new int[]{0, 0};
                        nativeView.getLocationInWindow(pos);
                        dict.put("x", pos[0] / scale);
                        dict.put("y", (pos[1] - nativeViewOffset) / scale);
                        dict.put("fitToText", true);
                        view.updateFromDict(canvas, dict, false);
                        canvas.updateLuaWithView(nativeView, view.getNativeViewName());;

                        removeGlobalOnLayoutListener(nativeView, this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Picks the removal method by API level: the older name below JELLY_BEAN, the newer one from
     * it on. TargetApi keeps lint quiet about the newer call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener l)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(l);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(l);
        }
    }

    /**
     * A null version gives null; otherwise the bundle folder with Graphics/ appended.
     */
    protected static String getBundleGraphicsPathname(final Version currentVersion)
    {
        return currentVersion != null ? (currentVersion.getBundleFolder() + "Graphics/") : null;
    }

    /**
     * Same rule as the graphics path, with lua/ appended.
     */
    protected static String getBundleLuaPathname(final Version currentVersion)
    {
        return currentVersion != null ? (currentVersion.getBundleFolder() + "lua/") : null;
    }
}
