/*
 * Builds the bottom navigation footer. It has next and previous image buttons, looked up only in
 * learn mode, and a continue button. The constructor applies a NavigationMode, or switches to a
 * lone Finish button when the page manager is already finished. onSetUp wires clicks to the
 * approach page through a weak reference. saveVisibility and restoreVisibility snapshot and
 * reapply each button's visibility. setupSim2dViews and updateCanvas expose the buttons to the
 * Sim2d canvas under the names Previous, Next and Continue.
 */
package com.brilario.simulation;

import androidx.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.brilario.R;
import com.brilario.simulation.sim2d.Sim2dCanvas;
import com.brilario.tsui.controls.TSButton;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages a set of buttons that appear at the bottom of a page that allow
 * the user to select options (like Continue or Next).
 */
public class PageFooterNavigation extends PageFooter
{
    /** This is "PageFooterNavigation" */
    private static final String TAG = PageFooterNavigation.class.getSimpleName();

    /** Handles next button clicks. */
    @Nullable
    private ImageButton nextButton;
    /** Handles previous button clicks. */
    @Nullable
    private ImageButton previousButton;
    /** Handles continue button clicks. */
    @Nullable
    private TSButton continueButton;
    /** The action to run to force removal of this from its parent. */
    private Runnable runnableRemoveFromParent = null;

    /** Used to collapse / restore visibility between states. */
    private int navigationButtonVisibility = View.VISIBLE;
    /** Used to collapse / restore visibility between states. */
    private int previousButtonVisibility = View.VISIBLE;
    /** Used to collapse / restore visibility between states. */
    private int continueButtonVisibility = View.VISIBLE;
    
    @Override
    public String getName()
    {
        return "FooterNavigation";
    }
    
    public PageFooterNavigation (final PageManager pageManager, NavigationMode visibility)
    {
        super(pageManager, R.layout.page_footer_navigation);
        // Outside learn mode, next and previous stay null, and every later method skips them.
        if (pageManager.isLearnMode ())
        {
            nextButton = (ImageButton) rootView.findViewById(R.id.next);
            previousButton = (ImageButton) rootView.findViewById(R.id.previous);
        }

        continueButton = (TSButton)rootView.findViewById(R.id.button_navigation_action);

        // A finished manager ignores the requested mode and shows only Finish; configureVisibility
        // is not called, so no fade-in runs.
        if (pageManager.isFinished())
            onReachedEnd();
        else
            configureVisibility (visibility);
    }
    
    @Override
    public void onSetUp()
    {
        tsLog.i(TAG,"onSetUp()");
        
        // The listeners hold the approach page weakly. A click does nothing if that page has
        // already been garbage collected.
        final WeakReference<PageApproach> pageApproachRef = new WeakReference<>(getPageManager().getPageApproach());
        
        if (nextButton != null)
        {
            nextButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (final View v)
                {
                    tsLog.i (TAG, "onClick() next");

                    PageApproach pageApproach = pageApproachRef.get();
                    if (pageApproach != null)
                        pageApproach.nextStep();
                }
            });
        }
        if (previousButton != null)
        {
            previousButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    tsLog.i(TAG,"onClick() previous");
                    
                    PageApproach pageApproach = pageApproachRef.get();
                    if (pageApproach != null)
                        pageApproach.previousStep();
                }
            });
        }
        if (continueButton != null)
        {
            continueButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick (final View view)
                {
                    tsLog.i (TAG, "onClick() continue");

                    PageApproach pageApproach = pageApproachRef.get();
                    if (pageApproach != null)
                        pageApproach.continueStep();
                }
            });
        }
    }
    
    public void setupSim2dViews()
    {
        // Previous and Next are registered as native-clickable views. alignX and alignY centre are
        // put into the same override object after those two calls and before Continue is
        // registered as a label.
        JSONObject nativeViewOverride = new JSONObject();
        try
        {
            nativeViewOverride.put("nativeClickable",true);
        }
        catch (JSONException e)
        { e.printStackTrace();
        }

        setupNativeSim2dView (this, R.id.previous, -5, "Previous","view",nativeViewOverride);
        setupNativeSim2dView (this, R.id.next, -6, "Next","view",nativeViewOverride);

        try
        {
            nativeViewOverride.put("alignX","center");
            nativeViewOverride.put("alignY","center");
        }
        catch (JSONException e)
        { e.printStackTrace();
        }

        setupNativeSim2dView (this, R.id.button_navigation_action, -3, "Continue","label",nativeViewOverride);
    }

    public void slowFadeBeforeEnable()
    {
        Animation anim = AnimationUtils.loadAnimation (getContext(),R.anim.fade_in_slow);
        // Clears any animation set on the root before starting the slow fade-in on it.
        rootView.setAnimation(null);
        rootView.startAnimation(anim);
    }

    /**
     * Sets the button's visibility according to each parameter.
     *
     * @param continueButtonVisible true to make the continue button visible.
     * @param previousVisible true to make the previous button visible.
     * @param nextVisible true to make the next button visible.
     */
    private void setButtonConfiguration (boolean continueButtonVisible, boolean previousVisible, boolean nextVisible)
    {
        // Buttons switched off use GONE rather than INVISIBLE, so the remaining buttons take up
        // the freed space.
        if (nextButton != null)
            nextButton.setVisibility (nextVisible ? View.VISIBLE : View.GONE);

        if (previousButton != null)
            previousButton.setVisibility (previousVisible ? View.VISIBLE : View.GONE);

        if (continueButton != null)
            continueButton.setVisibility (continueButtonVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets continue button's text to Finish and hides the next / previous buttons.
     */
    private void onReachedEnd()
    {
        tsLog.i(TAG, "onReachedEnd()");

        // Shows only a Finish button and removes the next and previous listeners.
        if (continueButton != null)
            continueButton.setText (R.string.finish);

        setButtonConfiguration (true, false, false);

        if (nextButton != null)
            nextButton.setOnClickListener (null);

        if (previousButton != null)
            previousButton.setOnClickListener (null);

        // Nulling these fields makes setButtonConfiguration, saveVisibility, restoreVisibility and
        // updateCanvas skip next and previous from now on, so they cannot be shown again.
        nextButton = null;
        previousButton = null;
    }

    @Override
    public void setRemoveFromParentAction(Runnable onRemoveFromParent)
    {
        runnableRemoveFromParent = onRemoveFromParent;
    }
    
    @Override
    public Runnable getRemoveFromParentAction ()
    {
        return runnableRemoveFromParent;
    }

    /**
     * Meant to be called before restoreVisibility. If restore runs without a prior save, it
     * reapplies the VISIBLE defaults the fields start with.
     */
    void saveVisibility()
    {
        // Next and Previous are saved separately, since modes such as PREVIOUS_ONLY show only one.
        if (nextButton != null)
            navigationButtonVisibility = nextButton.getVisibility();

        if (previousButton != null)
            previousButtonVisibility = previousButton.getVisibility();

        if (continueButton != null)
            continueButtonVisibility = continueButton.getVisibility();
    }

    /**
     * Reapplies the saved values only to buttons that still exist.
     */
    void restoreVisibility()
    {
        if (nextButton != null)
            nextButton.setVisibility(navigationButtonVisibility);

        if (previousButton != null)
            previousButton.setVisibility(previousButtonVisibility);

        if (continueButton != null)
            continueButton.setVisibility(continueButtonVisibility);
    }

    /**
     * Pushes each button that still exists to the canvas under the same names that setupSim2dViews
     * registers.
     */
    void updateCanvas (Sim2dCanvas sim2dCanvas)
    {
        if (nextButton != null)
            sim2dCanvas.updateLuaWithView (nextButton,"Next");

        if (previousButton != null)
            sim2dCanvas.updateLuaWithView (previousButton,"Previous");

        if (continueButton != null)
            sim2dCanvas.updateLuaWithView (continueButton,"Continue");
    }

    /* ---------------------------------------------------------------------------------------------------------------------------------------- */

    public enum NavigationMode
    {
        HIDDEN,
        PREVIOUS_ONLY,
        CONTINUE_ONLY,
        NEXT_PREVIOUS_ONLY,
        FULL
    }

    /**
     * Maps each mode to (continue, previous, next) visibility. The default branch logs the mode
     * and shows all three buttons. Every mode except HIDDEN then starts the slow fade-in.
     */
    void configureVisibility (NavigationMode mode)
    {
        switch (mode)
        {
            case HIDDEN:            setButtonConfiguration (false,false,false); break;
            case PREVIOUS_ONLY:     setButtonConfiguration (false, true, false); break;
            case CONTINUE_ONLY:     setButtonConfiguration (true, false, false); break;
            case NEXT_PREVIOUS_ONLY:setButtonConfiguration (false, true, true); break;
            case FULL:              setButtonConfiguration (true, true, true); break;
            default:
            {
                tsLog.e(TAG,"configureVisibility: unhandled mode "+mode);
                setButtonConfiguration (true, true, true);
            }
        }

        if (mode != NavigationMode.HIDDEN)
            slowFadeBeforeEnable();
    }

    /**
     * Shows or hides the whole footer root, leaving each button's own visibility untouched for
     * when the footer is shown again.
     */
    void overrideVisibility (boolean isVisible)
    {
        rootView.setVisibility (isVisible ? View.VISIBLE : View.GONE);
    }
}
