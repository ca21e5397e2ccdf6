package com.brilario.simulation;

import android.view.View;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.utils.tsLog;

import org.json.JSONObject;

/**
 * Text page that adds footer navigation and handles steps that play on their own.
 */
public class PageApproachButton extends PageApproachText
{
    public static final String TAG = "PageApproachButton";

    /**
     * Gets the name of the page.
     */
    public String getName()
    {
        return ("Button");
    }

    public PageApproachButton(PageManager pageManager)
    {
        super(pageManager, R.layout.page_approach_button);
    }

    /**
     * Called from PageManager to actually load up the requested page
     */
    public void onSetUp()
    {
        tsLog.i(TAG, "onSetUp()");
        super.onSetUp();
    }

    /**
     * This serves the purpose of passing in the json object.
     *
     * @param pageApproach reference to the PageApproach object
     * @param jsonObj json object received from Lua
     */
    public void preparePageFromJSON(PageApproach pageApproach, JSONObject jsonObj) {
        tsLog.i(TAG, "preparePageFromJSON()");
        super.preparePageFromJSON(pageApproach,jsonObj);

        // Trivial updates leave the view and footer as they are.
        boolean isTrivialUpdate = (jsonObj.length() <= 2);
        if (!isTrivialUpdate) {

            boolean isAutoPlayStep = jsonObj.optBoolean("autoPlay", false);

            // An autoplay step drops the footer. After 1300 ms it either plays the background
            // video or, with no video, advances past the shown background image without any user
            // input.
            if (isAutoPlayStep) {
                tsLog.d(TAG, "autoPlay");
                pageApproach.attachFooter(null);
                if (jsonObj.has("backgroundVideo")) {
                    pageApproach.playVideoDelayed(1300);
                } else {
                    pageApproach.displayBackgroundImage();
                    pageApproach.nextStepDelayed(1300);
                }
            }
            // Runs for autoplay steps too, so the footer mode and body visibility are set here in
            // both cases.
            setupView(isAutoPlayStep);

            // Lua is told about the GL view only after the view has been set up.
            getPageManager().getPageApproach().getSim2dCanvas().updateLuaWithView(pageApproach.getPageApproachController().getGlView(), "Timeline");
        }
    }


    private void setupView(boolean isAutoPlayStep)
    {

        PageApproach pageApproach = getPageManager().getPageApproach();
        final String moduleStepName = getPageManager().getModuleStepName();

        // the continue button is shown when there are no choices in this step
        final boolean doesNotHaveChoices = !pageApproach.getStepHasChoices();

        // The final step shows the continue button even when the step has choices.
        final boolean isFinalStep = moduleStepName != null && moduleStepName.equals("finalstep");
        final boolean isContinueButtonShown = isFinalStep || doesNotHaveChoices;

        final PageFooterNavigation.NavigationMode visibility;
        // Autoplay hides the footer whatever the module mode.
        if (isAutoPlayStep) {
            visibility = PageFooterNavigation.NavigationMode.HIDDEN;
        } else {
            // pick the footer buttons from the module mode and whether the continue button is shown
            switch (pageApproach.getModuleMode()) {
                case TESTING:
                    visibility = isContinueButtonShown
                            ? PageFooterNavigation.NavigationMode.CONTINUE_ONLY
                            : PageFooterNavigation.NavigationMode.HIDDEN;
                    break;
                default:
                    visibility = isContinueButtonShown
                            ? PageFooterNavigation.NavigationMode.FULL
                            : PageFooterNavigation.NavigationMode.NEXT_PREVIOUS_ONLY;
                    break;
            }
        }

        // A footer is built in every case but attached only when the continue button is shown.
        PageFooterNavigation footer = new PageFooterNavigation(getPageManager(), visibility);

        // hide the rings, then show them again after a slower delay
        pageApproach.getPageApproachController().slowDelayBeforeEnable(getPageManager().getPageApproachDragger());

        if (isContinueButtonShown)
        {
            pageApproach.attachFooter(footer);
            footer.setupSim2dViews();
        }

        if (isAutoPlayStep)
        {
            // INVISIBLE hides the body text but keeps its space in the layout.
            TextView textView = ((TextView) rootView.findViewById(R.id.body));
            if (textView != null)
            {
                textView.setVisibility(View.INVISIBLE);
            }
        }
        setupNativeSim2dView(pageApproach.getPageApproachController().getGlView(), -4, "Timeline", "view");
    }
}
