/*
 * Runs the end-of-phase screen of a simulation for learning, a passed test or a failed test. It
 * reads the score and grade from JSON, chooses the title, result and "what's next" texts and the
 * buttons for that outcome, and shows a ViewPager with one tile per module of the procedure, plus
 * one more tile when there are suggested results. preparePageFromJSON does the setup only once,
 * guarded by simulationEndMenu, and in a fixed order, because later steps read fields and views
 * set by earlier ones. Buttons and tiles all lead to startModuleTest, which either starts the
 * simulation activity or asks to download the module first, sometimes after a EULA dialog.
 * Download progress comes back through the DownloadUICallback methods, and the adapter's
 * attachUICallback picks which tile's download drives the sub-content text.
 */
package com.brilario.simulation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.BrainMessageTask;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.library.DownloadState;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Procedure;
import com.brilario.library.Version;
import com.brilario.library.channels.ChannelManager;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.search.models.SearchResult;
import com.brilario.search.views.TileModuleView;
import com.brilario.simulation.PageApproach.ApproachMode;
import com.brilario.simulation.view.TileModuleListView;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.uiutils.FeedBackTool;
import com.brilario.users.UserManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.thread.network.ModuleBundleNetworkTask;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *         Simulation End Page (Learn, Test Passed and Test Fail)
 */
public class PageApproachTips extends Page implements ViewPager.OnPageChangeListener
        , ModuleBundleNetworkTask.DownloadUICallback {
    /**
     * Log tag, also used by the static adapter's click listener.
     */
    public static final String TAG = PageApproachTips.class.getSimpleName();

    // Approach
    private PageApproach pageApproach;

    // Shared view
    private View simulationEndMenu;
    private ViewPager viewPager;
    private ImageView backBtn;
    private TextView backTextBtn;
    private TextView titleText;
    private TextView contentText;
    /**
     * The sub-content line is written from several places: initTextViews, onPageSelected, the
     * specialty lookup on the suggestions page, download progress and download finish.
     */
    private TextView subTitleText;
    private TextView subContentText;

    // Component
    private ModuleTilePagerAdapter pagerAdapter;

    // Default content
    private String titleStr;
    /**
     * The four strings are filled by the init*EndPage methods and copied to the views by
     * initTextViews; subContentStr can also be replaced later by onPageSelected,
     * updateSubContentStr or finishDownloadState.
     */
    private String contentStr;
    private String subTitleStr;
    private String subContentStr;

    // Variable
    private PageApproach.ApproachMode currentMode;
    /**
     * The version that was just played, taken from the page approach in initVariables; most texts
     * and events are built from it.
     */
    private Version currentVersion;
    private Procedure currentProcedure;
    /**
     * Codename of the module on the selected pager page, set only in onPageSelected; it is sent as
     * "phase_code" in the phase_complete event.
     */
    private String currentCodeName;
    /**
     * Phase title of the selected pager page, set in onPageSelected and reused by
     * finishDownloadState.
     */
    private String currentPhaseTitle;
    /**
     * Version of the next module in the procedure, or currentVersion itself when there is no next
     * module.
     */
    private Version nextVersion;
    /**
     * Score from the JSON, or 0 when the JSON cannot be read.
     */
    private int moduleScore;
    /**
     * Grade from the JSON; only the exact value "pass" counts as passed, and a JSON read failure
     * leaves it empty.
     */
    private String moduleGrade;
    /**
     * Codenames of the procedure's modules in list order; the adapter copies them to build one
     * tile per entry.
     */
    private ArrayList<String> codeNames;

    public PageApproachTips(PageManager pageManager) {
        // Gives the Page superclass the end-screen layout; the views in that layout are looked up
        // later in attachComponents.
        super(pageManager, R.layout.simulation_end);
    }

    @Override
    public String getName() {
        // Display name of this page.
        return "Tips";
    }

    @Override
    public void onSetUp() {
        tsLog.i(TAG, "onSetUp()");

        // Removes the approach's attached footer view from the approach root so it is not shown on
        // this page; nothing happens when either one is null.
        PageApproach approach = getPageManager().getPageApproach();
        if (approach.getAttachedFooter() != null) {
            ViewGroup pageApproachRoot = (ViewGroup) approach.rootView;
            if (pageApproachRoot != null) {
                pageApproachRoot.removeView(approach.getAttachedFooter().rootView);
            }
        }
    }

    /**
     * Stores the approach on every call, but builds the UI and logs the event only the first time,
     * because attachComponents sets simulationEndMenu.
     */
    @Override
    public void preparePageFromJSON(PageApproach approach, JSONObject jsonObj) {
        // Set page approach
        pageApproach = approach;

        // Only set up the internal views if they have not been set up before
        if (simulationEndMenu == null) {
            // The order matters: preConfigureUI needs pageApproach, listeners and texts need the
            // views from attachComponents, initPage reads the score, grade and versions set by
            // initVariables, and postConfigureUI needs the strings from initPage and codeNames for
            // the pager.
            preConfigureUI();
            attachComponents();
            initVariables(jsonObj);
            initListeners();
            initPage();
            postConfigureUI();

            // Logs phase_complete with the codename, "test" or "learn", and the score as a string,
            // e.g. a score of 85 is sent as "85".
            AppboyProperties eventProperties = new AppboyProperties();
            eventProperties.addProperty("phase_code", currentCodeName);
            eventProperties.addProperty("phase_mode", currentMode == PageApproach.ApproachMode.TESTING ? "test" : "learn");
            eventProperties.addProperty("score", "" + moduleScore);
            // Appboy needs an Activity here; the Guava check throws NullPointerException when
            // there is no context instead of failing inside the cast.
            Appboy.getInstance((Activity) com.google.common.base.Preconditions.checkNotNull(getContext()))
                    .logCustomEvent("phase_complete", eventProperties);
        }
    }

    private void initPage() {
        // Stop touch events from being handled by the simulation
        getPageManager().disableSimulationTouchHandling();

        // TESTING builds the test result page; LEARNING and any other mode get the learning page.
        switch (getPageManager().getPageApproach().getModuleMode()) {
            case TESTING:
                initTestEndPage();
                break;

            case LEARNING:
            default:
                initLearnEndPage();
                break;
        }
    }

    /**
     * Looks up the specialty name asynchronously; onSuccess only assigns subContentStr, so the
     * view shows it only if something sets the view from the field afterwards, such as
     * initTextViews, and on failure the field keeps its previous value.
     */
    private void updateSubContentStr(@NonNull String specialtyUid) {
        ContentDataSource.getContentDataSource().getSpecialtyNameForSpecialtyUid(specialtyUid, new IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback() {
            @Override
            public void onSuccess(@NonNull String specialtyName) {
                subContentStr = String.format(getStringFromResources(R.string.simEndCheckOtherProcedures), specialtyName);
            }

            @Override
            public void onFailure() {
                // nothing
            }
        });
    }

    /**
     * Sets currentMode and builds the learning texts; e.g. for phase number 3 the content reads
     * the learning-result string, a space and "3".
     */
    private void initLearnEndPage() {
        // Set variables
        currentMode = ApproachMode.LEARNING;
        titleStr = new StringBuilder(getStringFromResources(R.string.simEndWellDone)).toString();
        contentStr = new StringBuilder(getStringFromResources(R.string.simEndLearningResult)).append(" ").append(currentVersion.getModule().getPhaseNumber()).toString();
        subTitleStr = new StringBuilder(getStringFromResources(R.string.simEndWhatsNext)).toString();
        // For a module that is not the last, the next-step line reads "learn" plus the phase
        // number and title; for the last module it starts empty and is filled from the first
        // specialty uid, if the module has one.
        if (!currentVersion.getModule().isLastModule()) {
            subContentStr = new StringBuilder(getStringFromResources(R.string.learn)).append(" ").append(currentVersion.getModule().getPhaseNumberAndTitle()).toString();
        } else {
            subContentStr = "";
            if (!currentVersion.getModule().getSpecialtyUids().isEmpty()) {
                updateSubContentStr(currentVersion.getModule().getSpecialtyUids().get(0));
            }
        }

        // Set button
        TextView testBtn = (TextView) rootView.findViewById(R.id.learn_test_btn);
        // The learn-mode test button tests the same phase; onTestBtnClickListener maps
        // learn_test_btn to currentVersion.
        testBtn.setText(new StringBuilder(getStringFromResources(R.string.test)).append(" ").append(currentVersion.getModule().getPhaseNumber()).toString());
        testBtn.setVisibility(View.VISIBLE);
        testBtn.setOnClickListener(onTestBtnClickListener);
    }

    private void initTestEndPage() {
        // Set variables
        currentMode = ApproachMode.TESTING;
        // Formats the result with the score and the phase number, e.g. score 85 and phase 2 fill
        // the two placeholders of simEndTestResult.
        contentStr = String.format(getStringFromResources(R.string.simEndTestResult), moduleScore, currentVersion.getModule().getPhaseNumber());

        // Check pass or fail
        if (moduleGrade.equals("pass")) {
            initPassTestEndPage();
        } else {
            initFailTestEndPage();
        }
    }

    private void initPassTestEndPage() {
        // Set top text content
        titleStr = new StringBuilder(getStringFromResources(R.string.simEndCongratulations)).toString();

        // Set next text content
        subTitleStr = new StringBuilder(getStringFromResources(R.string.simEndWhatsNext)).toString();
        // Same next-step rule as the learning page: the phase number and title for a module that
        // is not the last, and an asynchronous specialty lookup for the last one.
        if (!currentVersion.getModule().isLastModule()) {
            subContentStr = new StringBuilder(getStringFromResources(R.string.learn)).append(" ").append(currentVersion.getModule().getPhaseNumberAndTitle()).toString();
        } else {
            subContentStr = "";
            if (!currentVersion.getModule().getSpecialtyUids().isEmpty()) {
                updateSubContentStr(currentVersion.getModule().getSpecialtyUids().get(0));
            }
        }

        // Check if we need to show next test button
        boolean showNextBtn = !currentVersion.getModule().isLastModule();
        // The next-test button is shown only when a later module exists, and its label uses
        // nextVersion's phase number; onTestBtnClickListener maps test_test_btn to nextVersion.
        if (showNextBtn) {
            TextView testBtn = (TextView) rootView.findViewById(R.id.test_test_btn);
            testBtn.setText(new StringBuilder(getStringFromResources(R.string.test)).append(" ").append(nextVersion.getModule().getPhaseNumber()).toString());
            testBtn.setVisibility(View.VISIBLE);
            testBtn.setOnClickListener(onTestBtnClickListener);
        }

        // Check if we need to show get certification buttons
        boolean passedCertScore = (this.moduleScore >= 70);
        boolean userHasCerts = UserManager.currentUser.isUserInGroup("aaGetCerts");
        boolean showCertificationBtn = (passedCertScore && userHasCerts);

        if (showCertificationBtn) {
            // test_btn is also the try-again button on the fail page; the pass and fail branches
            // exclude each other, so it gets only one listener and label.
            TextView certBtn = (TextView) rootView.findViewById(R.id.test_btn);
            certBtn.setVisibility(View.VISIBLE);
            certBtn.setText(R.string.simEndCertificateClaim);
            certBtn.setOnClickListener(onCertificationBtnClickListener);
        }
    }

    /**
     * Fail page: try-again title, recap subtitle, and a button that restarts the same version.
     */
    private void initFailTestEndPage() {
        // Set top text content
        titleStr = getStringFromResources(R.string.simEndTryAgain);

        // Set next text content
        subTitleStr = getStringFromResources(R.string.simEndNeedRecap);
        Module currentModule = currentVersion.getModule();
        // Unlike the other two pages, this one checks for a null module; the next-step line then
        // uses only the phase number, not the title.
        if (currentModule != null && !currentModule.isLastModule()) {
            subContentStr = new StringBuilder(getStringFromResources(R.string.learn)).append(" ").append(currentVersion.getModule().getPhaseNumber()).toString();
        } else {
            subContentStr = "";
            if (currentModule != null && !currentModule.getSpecialtyUids().isEmpty()) {
                updateSubContentStr(currentVersion.getModule().getSpecialtyUids().get(0));
            }
        }

        // Set button
        TextView testAgainBtn = (TextView) rootView.findViewById(R.id.test_btn);
        testAgainBtn.setVisibility(View.VISIBLE);
        testAgainBtn.setText(R.string.simEndTestAgain);
        testAgainBtn.setOnClickListener(onTryAgainBtnClickListener);
    }

    private String getStringFromResources(int id) {
        // Resolves strings through the page context, so it is valid only while the page has one.
        return getContext().getResources().getString(id);
    }

    private void initListeners() {
        // The back icon and the back text share one listener.
        backBtn.setOnClickListener(onBackBtnClickListener);
        backTextBtn.setOnClickListener(onBackBtnClickListener);
    }

    private void attachComponents() {
        // Looks up all views; assigning simulationEndMenu also marks the setup as done for
        // preparePageFromJSON.
        simulationEndMenu = rootView.findViewById(R.id.simulation_end_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        backBtn = (ImageView) rootView.findViewById(R.id.back_btn);
        backTextBtn = (TextView) rootView.findViewById(R.id.back_text_btn);
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        contentText = (TextView) rootView.findViewById(R.id.content_text);
        subTitleText = (TextView) rootView.findViewById(R.id.sub_title_text);
        subContentText = (TextView) rootView.findViewById(R.id.sub_content_text);
    }

    private void preConfigureUI() {
        // Hides the simulation timeline on the end screen.
        getPageManager().setTimelineVisible(false);

        //if the footer isn't null, overide it to be invisible
        if (pageApproach.getAttachedFooter() != null) {
            ((PageFooterNavigation) pageApproach.getAttachedFooter()).overrideVisibility(false);
        }
    }

    /**
     * The pager is set up before the text views; if setting the starting page calls
     * onPageSelected, the subContentStr it builds is what initTextViews then shows.
     */
    private void postConfigureUI() {
        // Update view pager and content
        initViewPager();
        initTextViews();
    }

    private void initTextViews() {
        titleText.setText(titleStr);
        contentText.setText(contentStr);
        subTitleText.setText(subTitleStr);
        subContentText.setText(subContentStr);
    }

    /**
     * Picks the starting tile. offset is 1 unless the test failed, or there are no suggestions and
     * the module is the last. E.g. learning module id 2 (not last) starts on tile 3, the next
     * module; a failed test on id 2 starts on tile 2. On the last module with suggestions, id+1 is
     * the suggestions tile.
     */
    private void initViewPager() {
        boolean isTesting = (getPageManager().getPageApproach().getModuleMode() == ApproachMode.TESTING);
        boolean isTestFailed = isTesting && !moduleGrade.equals("pass");
        boolean hasSuggested = SimulationActivity.sSuggestedList != null && !SimulationActivity.sSuggestedList.isEmpty();
        // Module ids index the procedure's module list, as in initVariables, so id + offset is a
        // pager position.
        boolean canNotTestNext = hasSuggested || !currentVersion.getModule().isLastModule();

        // Set the tile module position
        // Set the view pager and its position
        int offset = (!isTestFailed && canNotTestNext) ? 1 : 0;
        int currentItem = currentVersion.getModule().getProcedureModuleId() + offset;

        Resources resources = getContext().getResources();
        // Side padding of margin minus padding; with setClipToPadding(false), neighbouring tiles
        // show at the edges.
        int hPadding = resources.getDimensionPixelSize(R.dimen.end_simulation_tile_margin)
                - resources.getDimensionPixelSize(R.dimen.end_simulation_tile_padding);
        pagerAdapter = new ModuleTilePagerAdapter(new WeakReference<PageManager>(getPageManager()),
                new WeakReference<>(this));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(hPadding, 0, hPadding, 0);
        // Keeps two pages alive on each side, so nearby tiles stay in the adapter's views array
        // for attachUICallback.
        viewPager.setOffscreenPageLimit(2);
        // The listener is added before setCurrentItem, so the first selection already reaches
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * A missing or bad key resets both values: e.g. {"score":85} without "grade" throws on the
     * grade and ends with score 0 and grade "".
     */
    private void initVariables(JSONObject jsonObj) {
        // Set the score
        try {
            moduleScore = jsonObj.getInt("score");
            moduleGrade = jsonObj.getString("grade");
        } catch (JSONException e) {
            moduleScore = 0;
            moduleGrade = "";
        }

        // Get current version
        currentVersion = getPageManager().getPageApproach().getVersion();
        currentProcedure = currentVersion.getModule().getProcedure();

        // Get next version
        int nextId = currentVersion.getModule().getProcedureModuleId() + 1;
        int size = currentVersion.getModule().getProcedure().getNumModules();
        if (size > nextId) {
            String nextCode = currentVersion.getModule().getProcedure().getModules().get(nextId).getCodename();
            nextVersion = LibraryManager.getVersionNamed(nextCode);
        } else {
            nextVersion = currentVersion;
        }

        // Get all phase code name
        codeNames = new ArrayList<>();
        // Codenames follow the procedure's module order, so tile position equals module list
        // index.
        for (Module module : currentProcedure.getModules()) {
            codeNames.add(module.getCodename());
        }
    }

    /**
     * Method which returns the suggested procedures
     *
     * @return An {@link ArrayList} holding {@link SearchResult} elements.
     */
    private ArrayList<SearchResult> getSuggestedList() {
        // Returns the shared static list from SimulationActivity, which may be null or empty; the
        // adapter copies it once.
        return SimulationActivity.sSuggestedList;
    }

    private void startModuleTest(final Version version, boolean isLearnMode) {
        // The download path attaches the tile callback through pagerAdapter, so initViewPager must
        // have run first.
        Preconditions.checkNotNull(pagerAdapter, "ModuleTilePagerAdapter is NULL!");

        // The download runnable runs only after the user confirms the download dialog.
        final Runnable downloadModuleRunnable = new Runnable() {
            @Override
            public void run() {
                final String codename = version.getCodename();
                ModuleBundleNetworkTask downloadTask = (ModuleBundleNetworkTask) BackgroundTaskManager
                        .getPriorityTaskByTag(codename);

                // A priority task tagged with the codename means that download already runs, so
                // nothing new is started.
                if (downloadTask == null) {
                    Module module = version.getModule();
                    LibraryChannel channel = LibraryManager.getChannelByCodename(module.getChannel());
                    final Runnable downloadModuleNetworkRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Without a connection it shows a toast and resets; otherwise it
                            // queues the bundle download with the auth token and makes the
                            // matching tile report progress to this page.
                            if (!HTTPManager.isConnected()) {
                                ToastManager.post(ToastManager.msgCouldNotConnect);
                                resetDownloadState();
                            } else {
                                BackgroundTaskManager.getInstance().addTask(ModuleBundleNetworkTask
                                        .newInstance(version, PersonDetails.getAuthToken()));
                                pagerAdapter.attachUICallback(codename);
                            }
                        }
                    };

                    // needDisplayEula tells whether a EULA dialog is shown: if it is, the download
                    // starts only after OK; if it is not, the download starts at once.
                    boolean needsToDisplayEula = ChannelManager.needDisplayEula(rootView.getContext(), channel,
                            EulaDialog.EULA_FROM.TEST, new EulaDialogListener() {
                                @Override
                                public void onFinishEulaDialog(boolean clickOk, EulaDialog.EULA_FROM eulaFrom) {
                                    tsLog.v(TAG, "onClick(" + this + ")::EulaDialogListener::onFinishEulaDialog(" + clickOk + "," + eulaFrom + "): Enter/Exit");
                                    if (clickOk) {
                                        downloadModuleNetworkRunnable.run();
                                    }
                                }
                            });
                    if (!needsToDisplayEula) {
                        downloadModuleNetworkRunnable.run();
                    }
                }
            }
        };

        // Any version whose action is not OPEN must be downloaded first, unless its download is
        // already in progress, in which case only a toast is shown.
        if (version.getAction() != DownloadState.OPEN.getAction()) {
            // Check if there is a download in progress
            if (BackgroundTaskManager.getPriorityTaskByTag(version.getCodename()) == null) {
                showDownloadRequiredAlertDialog(downloadModuleRunnable, version.getModule().getPhaseNumberAndTitle());
            } else {
                String downloadingMessage = rootView.getResources().getString(R.string.downloadInProgress);
                Toast.makeText(rootView.getContext(), downloadingMessage, Toast.LENGTH_SHORT).show();
            }
        } else {

            // Flush pending events before starting the simulation activity
            EventManager.getInstance().flushLog();
            Intent intent = new Intent(getContext(), TSActivityPageInfo.SIMULATION.getActivityClass());
            intent.putExtra("currentversion", version);
            intent.putExtra("isLearn", isLearnMode);
            getContext().startActivity(intent);
        }
    }

    /**
     * Fills the phase title into the download question; OK runs the download runnable and Cancel
     * only closes the dialog.
     */
    private void showDownloadRequiredAlertDialog(final Runnable runnable, String phaseTitle) {
        String downloadRequestMessage = getStringFromResources(R.string.moduleDownloadQuestion);
        String message = String.format(downloadRequestMessage, phaseTitle);

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.downloadRequired)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        runnable.run();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        }).show();
    }

    final View.OnClickListener onBackBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A JSON error is only logged, so nextStep always runs after the back event.
            try {
                PageApproach approach = getPageManager().getPageApproach();
                boolean isLearn = (approach.getModuleMode() == ApproachMode.LEARNING);

                JSONObject jo = new JSONObject();
                jo.put("button_name", "SimEndBack");
                jo.put("mode", isLearn ? "learn" : "test");
                jo.put("module_name", currentVersion.getCodename());
                jo.put("module_version", currentVersion.getModule().getCodename());
                EventManager.getInstance().logEvent("ButtonPressed", jo);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }

            // Hands control back to the approach for its next step.
            pageApproach.nextStep();
        }
    };

    /**
     * Logs the retry, then restarts the current version; isLearnMode is true only when the
     * approach is in LEARNING mode.
     */
    final View.OnClickListener onTryAgainBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("button_name", "SimEndTestAgain");
                jo.put("next_module_name", currentVersion.getCodename());
                jo.put("next_module_version", currentVersion.getModule().getCodename());
                EventManager.getInstance().logEvent("ButtonPressed", jo);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }

            startModuleTest(currentVersion,
                    getPageManager().getPageApproach().getModuleMode() == PageApproach.ApproachMode.LEARNING);
        }
    };

    final View.OnClickListener onTestBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Version version = null;
            StringBuilder modeStr = null;
            // Only the two test buttons are mapped; any other view leaves version and modeStr
            // null, so the checks below throw.
            switch (v.getId()) {
                case R.id.learn_test_btn:
                    version = currentVersion;
                    modeStr = new StringBuilder("learn");
                    break;

                case R.id.test_test_btn:
                    version = nextVersion;
                    modeStr = new StringBuilder("test");
                    break;
            }

            Preconditions.checkNotNull(version, "Version is NULL!");
            Preconditions.checkNotNull(modeStr, "Mode String Builder is NULL!");

            // Send event
            try {
                JSONObject jo = new JSONObject();
                jo.put("button_name", "SimEndTestModule");
                jo.put("mode", modeStr.toString());
                jo.put("current_module_name", currentVersion.getCodename());
                jo.put("current_module_version", currentVersion.getModule().getCodename());
                jo.put("next_module_name", version.getCodename());
                jo.put("next_module_version", version.getModule().getCodename());
                EventManager.getInstance().logEvent("ButtonPressed", jo);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }

            // Both test buttons start with isLearnMode false.
            startModuleTest(version, false);
        }
    };

    /**
     * Turns the button off after one press so the certificate is requested only once, then shows
     * the sent title and body on two lines.
     */
    final View.OnClickListener onCertificationBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = (TextView) v;
            textView.setEnabled(false);
            textView.setText(new StringBuilder(getStringFromResources(R.string.simEndCertificateSentTitle))
                    .append("\n")
                    .append(getStringFromResources(R.string.simEndCertificateSentBody))
                    .toString());

            JSONObject o = new JSONObject();
            try {
                Version version = getPageManager().getPageApproach().getVersion();
                o.put("module_name", version.getCodename());
                o.put("module_version", version.getVersionCode());
                o.put("score", moduleScore);
            } catch (JSONException e) {
                tsLog.e(TAG, "Error setting up event: " + e.getMessage());
            }

            // The event is logged even if filling the JSON failed, and then carries only the
            // fields added before the error.
            EventManager.getInstance().logEvent("CertificateRequested", o);
        }
    };

    @Override
    public void onShutDown() {
        // Stops any playing video when the page shuts down; the tile click path also calls this
        // before leaving.
        getPageManager().getVideoManager().stop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Positions below the module count are module tiles; the one position after them is the
        // suggestions tile.
        if (position < currentProcedure.getModules().size()) {
            // Load the text for the module phase
            int currentProcedureId = currentVersion.getModule().getProcedureModuleId() + 1;
            currentPhaseTitle = currentProcedure.getModules().get(position).getPhaseNumberAndTitle();
            currentCodeName = currentProcedure.getModules().get(position).getCodename();
            subContentStr = new StringBuilder(getStringFromResources(currentProcedureId > position ?
                    R.string.learnAgain : R.string.learn)).append(" ").append(currentPhaseTitle).toString();

            // Attach title and UI update
            boolean isAttached = pagerAdapter.attachUICallback(currentCodeName);
            if (!isAttached) {
                subContentText.setText(subContentStr);
            }

        } else {
            // On the suggestions tile, the text comes from the first specialty of the first module
            // and is set directly on the view when the lookup succeeds.
            if (!currentProcedure.getModules().get(0).getSpecialtyUids().isEmpty()) {
                ContentDataSource.getContentDataSource().getSpecialtyNameForSpecialtyUid(currentProcedure.getModules().get(0).getSpecialtyUids().get(0), new IContentDataSourceGetSpecialtyNameForSpecialtyUidCallback() {
                    @Override
                    public void onSuccess(@NonNull String specialtyName) {
                        subContentText.setText(String.format(getStringFromResources(R.string.simEndCheckOtherProcedures), specialtyName));
                    }

                    @Override
                    public void onFailure() {
                        // nothing
                    }
                });
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // During a drag every tile's download callback is released; onPageSelected attaches the
        // callback for the new page, and the settling and idle states do nothing.
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // release the download callbacks of all tiles
                pagerAdapter.attachUICallback("");
                break;

            case ViewPager.SCROLL_STATE_SETTLING:
                break;

            case ViewPager.SCROLL_STATE_IDLE:
                break;
        }
    }

    @Override
    public void initialDownloadState() {
    }

    /**
     * Shows "downloading" followed by the percent in TSBlue, e.g. 42 gives " 42%". The update is
     * posted with runOnMainThread because Android views must be changed on the main thread.
     */
    @Override
    public void updateProgressState(int percentage) {
        final String downloadingDescription = new StringBuilder(rootView.getContext()
                .getString(R.string.downloading)).toString();
        final String downloadingProgressStr = " " + percentage + "%";
        Runnable updateProgressRunnable = new Runnable() {
            @Override
            public void run() {
                subContentText.setText(downloadingDescription);
                Spannable downloadProgessSpan = new SpannableString(downloadingProgressStr);
                downloadProgessSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(rootView
                        .getContext(), R.color.TSBlue)), 0, downloadProgessSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                subContentText.append(downloadProgessSpan);
            }
        };
        BackgroundTaskManager.getInstance().runOnMainThread(updateProgressRunnable);
    }


    @Override
    public void finishDownloadState() {
        // After a download the line reads "learn" and the last selected phase title; unlike
        // progress updates, this sets the view directly.
        subContentStr = new StringBuilder(getStringFromResources(R.string.learn)).append(" ")
                .append(currentPhaseTitle).toString();
        subContentText.setText(subContentStr);
    }

    @Override
    public void resetDownloadState() {
    }

    /**
     * Pager adapter holding one tile per module of the procedure, plus a suggested list tile if there are suggestions.
     */
    private static class ModuleTilePagerAdapter extends PagerAdapter {
        /** A Reference object to the Instance of the Parent Class {@link PageApproachTips}. */
        private final WeakReference<PageApproachTips> weakReferencePageApproachTips;
        /** A Reference object to the Instance of the {@link PageManager}. */
        private final WeakReference<PageManager> pageManagerReference;

        /** References to the {@link TileModuleView}'s. */
        private TileModuleView[] views;

        /**
         * Number of pages: one per module plus one when suggestions exist, e.g. 4 modules and 3
         * suggestions give 5.
         */
        private final int size;
        /**
         * Copy of the suggestions taken at construction, or an empty list when there are none.
         */
        private final List<SearchResult> results;
        /**
         * Copy of the page's codenames; views has one slot per entry, and the suggestions page has
         * none.
         */
        private final List<String> codenames;

        /**
         * Constructor
         *
         * @param pageManagerReference A Reference object to the Instance of the {@link PageManager}.
         * @param weakReferencePageApproachTips A Reference object to the Instance of the Parent Class {@link PageApproachTips}.
         */
        public ModuleTilePagerAdapter(WeakReference<PageManager> pageManagerReference,
                WeakReference<PageApproachTips> weakReferencePageApproachTips) {
            // Save the reference for later
            this.weakReferencePageApproachTips = weakReferencePageApproachTips;
            // Save the reference for later
            this.pageManagerReference = pageManagerReference;

            // Reads the page through the weak reference; initViewPager builds the adapter while
            // the page still holds it.
            int extra = 0;
            if (weakReferencePageApproachTips.get().getSuggestedList() != null) {
                this.results = new ArrayList<>(weakReferencePageApproachTips.get().getSuggestedList());
                extra = (this.results.isEmpty()) ? 0 : 1;
            } else {
                this.results = Collections.emptyList();
            }

            this.codenames = new ArrayList<>(weakReferencePageApproachTips.get().codeNames);
            this.size = codenames.size() + extra;
            views = new TileModuleView[codenames.size()];
        }

        /**
         * Returns null-free views only while the page is alive. Module tiles get the click
         * listener, their version, a download button and this page as download callback, and are
         * stored in views for attachUICallback.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageApproachTips strongPageApproachTips = weakReferencePageApproachTips.get();
            if (strongPageApproachTips != null) {
                View view;
                Context strongContext = strongPageApproachTips.rootView.getContext();
                LayoutInflater inflater = LayoutInflater.from(strongContext);

                // Module tiles come first, followed by the suggested list tile
                if (position < codenames.size()) {
                    Version version = LibraryManager.getVersionNamed(codenames.get(position));
                    Module module = version.getModule();
                    view = inflater.inflate(R.layout.fragment_simulation_end_module_tile, container, false);
                    ((TileModuleView) view).setOnClickListener(onTileModuleClickListener);
                    ((TileModuleView) view).initModuleTile(version, module);
                    ((TileModuleView) view).initDownloadButton();
                    ((TileModuleView) view).attachDownloadUICallback(strongPageApproachTips);
                    // Save the views for later
                    views[position] = ((TileModuleView) view);
                } else {
                    PageManager pm = pageManagerReference.get();
                    boolean isLearnMode = (pm == null || pm.getPageApproach().getModuleMode() == ApproachMode.TESTING);
                    // The suggestions page gets the copied results, the current version and a mode
                    // string.
                    view = inflater.inflate(R.layout.fragment_simulation_end_module_tile_list, container, false);
                    ((TileModuleListView) view).updateTiles(this.results);
                    ((TileModuleListView) view).setCurrentVersion(strongPageApproachTips.currentVersion);
                    ((TileModuleListView) view).setCurrentMode(isLearnMode ? "learn" : "test");
                }

                // The returned view is also the key that isViewFromObject compares by identity.
                container.addView(view, 0);
                return view;
            }

            return container;
        }


        /**
         * Expects the clicked view's parent to be a TileModuleView and throws
         * IllegalStateException otherwise; clicks are ignored while any module is downloading.
         */
        final View.OnClickListener onTileModuleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preconditions
                        .checkCondition(v.getParent() instanceof TileModuleView,
                                IllegalStateException.class, "OnClick View is not TileModuleView!");
                PageApproachTips strongPageApproachTips = weakReferencePageApproachTips.get();
                if (strongPageApproachTips != null && !LibraryManager.checkIsModuleDownloading(v.getContext())) {
                    // Get the module tile view attached and clicked
                    final TileModuleView moduleView = (TileModuleView) v.getParent();

                    // A version that is not OPEN goes to startModuleTest in learn mode, which
                    // offers the download.
                    if (moduleView.getVersion().getAction() != DownloadState.OPEN.getAction()) {
                        strongPageApproachTips.startModuleTest(moduleView.getVersion(), true);
                    } else {
                        // For an OPEN version the listener is removed first so a second tap cannot
                        // start it twice; then it shows a toast, logs the choice and stops the
                        // video.
                        v.setOnClickListener(null);
                        Toast.makeText(v.getContext(), R.string.loginLoggingInMessage, Toast.LENGTH_SHORT).show();

                        // Log the selected tile
                        Module currentModule = strongPageApproachTips.currentVersion.getModule();
                        Version nextVersion = moduleView.getVersion();
                        Module nextModule = nextVersion.getModule();
                        try {
                            PageManager pageManager = pageManagerReference.get();
                            boolean isLearn = (pageManager == null || pageManager.getPageApproach()
                                    .getModuleMode() == PageApproach.ApproachMode.LEARNING);

                            JSONObject jo = new JSONObject();
                            jo.put("button_name", "SimEndLearnModule");
                            jo.put("mode", isLearn ? "learn" : "test");
                            jo.put("current_module_name", currentModule.getCodename());
                            jo.put("current_module_version", strongPageApproachTips.currentVersion.getCodename());
                            jo.put("next_module_name", nextModule.getCodename());
                            jo.put("next_module_version", nextVersion.getCodename());
                            jo.put("index", nextModule.getProcedureModuleId());
                            EventManager.getInstance().logEvent("ButtonPressed", jo);
                        } catch (JSONException e) {
                            tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                        }

                        FeedBackTool.FeedBackTextRegularToSemiBold(moduleView.getTvTitle());

                        strongPageApproachTips.onShutDown();

                        // The next module starts only after the approach has been told the attempt
                        // ended: the brain message task runs the runnable in its final state,
                        // which pops this page and starts the test if the PageManager still
                        // exists.
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                PageManager pageManager = pageManagerReference.get();
                                if (pageManager != null) {
                                    pageManager.popPage();
                                    strongPageApproachTips.startModuleTest(moduleView.getVersion(), true);
                                }
                            }
                        };
                        StringBuilder stringBuilder = new StringBuilder("{\"target\":\"approach\",\"action\":\"attemptEnded\"}");
                        BrainMessageTask task = new BrainMessageTask(stringBuilder.toString()).setFinalStateRunnable(runnable);
                        BackgroundTaskManager.getInstance().addTask(task);
                    }
                }
            }
        };

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Only detaches the view; its views slot keeps the tile, so attachUICallback can still
            // reach it.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return size;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Views are their own keys, because instantiateItem returns the view it added.
            return view == object;
        }

        /**
         * A Utility Method used in the attachment of the {@link Page} UI.
         * @param codename The {@link String} codename value to attach the Parent Class {@link PageApproachTips}
         *                 using a {@link TileModuleView}.
         * @return Whether or not the attachment was successful.
         */
        public boolean attachUICallback(String codename) {
            // Attaches the download callback to tiles whose codename matches and releases it on
            // all other built tiles; it returns false when the page is gone or no built tile
            // matches.
            boolean attached = false;
            PageApproachTips strongPageApproachTips = weakReferencePageApproachTips.get();
            if (strongPageApproachTips != null) {
                for (TileModuleView view : views) {
                    if (view != null) {
                        if (view.getVersion().getCodename().equals(codename)) {
                            attached = view.attachDownloadUICallback(strongPageApproachTips);
                        } else {
                            view.releaseDownloadUICallback();
                        }
                    }
                }
            }

            return attached;
        }
    }
}
