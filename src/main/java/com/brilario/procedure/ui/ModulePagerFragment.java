/*
 * Shows one page of the module pager: a card image, the phase, module and procedure titles, a
 * badge, and download, learn and test buttons. Each page is built entirely from its argument
 * bundle, which uses the public key constants, and it reads the current Version from the hosting
 * ProcedureActivity. The download button starts a ModuleBundleNetworkTask on the background task
 * manager and reports progress through ProcedureDownloadLayout's UI callback, using a key unique
 * to the codename. Learn and test start the simulation activity unless a channel EULA must be
 * shown first. When that dialog is accepted, onFinishEulaDialog replays the action that was
 * interrupted.
 */
package com.brilario.procedure.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.library.DownloadState;
import com.brilario.library.LibraryManager;
import com.brilario.library.Version;
import com.brilario.library.channels.ChannelManager;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.procedure.ProcedureActivity;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.BadgeHelper;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.thread.network.ModuleBundleNetworkTask;

import java.lang.ref.WeakReference;

public class ModulePagerFragment extends Fragment implements ProcedureDownloadLayout.ProcedureButtonsListener,
        EulaDialogListener {

    /**
     * Bundle keys shared with ModulePagerAdapter; a missing key is read as an empty string.
     */
    public static final String TITLE = "title";
    public static final String PHASE = "phase";
    public static final String PROCEDURE = "procedure";
    public static final String BACKGROUND = "background";
    public static final String CODENAME = "codename";

    private static final String TAG = ModulePagerFragment.class.getSimpleName();


    private String procedureStr;
    private String phaseStr;
    private String cardLink;
    private String titleStr;
    private String codenameStr;
    private ImageView background;
    private TextView procedureName;
    private TextView moduleName;
    private TextView phaseText;
    private ProcedureDownloadLayout downloadLayout;

    /**
     * Set while startSimulation is running and cleared before it returns.
     */
    private boolean startingSimulation;
    private ImageView badge;


    public static ModulePagerFragment newInstance(Bundle b) {
        ModulePagerFragment fragment = new ModulePagerFragment();
        fragment.setArguments(b);
        return fragment;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        startingSimulation = false;
        View v = inflater.inflate(R.layout.module_pager_item, container, false);
        initView(v);
        // The order matters: the views must be found and the arguments read before updateView uses
        // both.
        initArguemnts();
        updateView();
        return v;
    }


    /**
     * Update views under modulepager.
     */
    private void updateView() {
        phaseText.setText(phaseStr);
        moduleName.setText(titleStr);
        procedureName.setText(procedureStr);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, so the image
        // view is then cleared rather than failing.
        Bitmap bitmap = BitmapFactory.decodeFile(cardLink);
        background.setImageBitmap(bitmap);

        // check if the badge should be hidden.
        boolean isModuleInWhiteList = !codenameStr.toLowerCase().contains("syk");

        // A codename that contains the substring "syk" in any letter case hides the badge; every
        // other codename gets a badge from BadgeHelper.
        if (isModuleInWhiteList) {
            BadgeHelper.setBadge(codenameStr, badge);
        }
        else {
            badge.setVisibility(View.GONE);
        }
        // The layout gets only a weak reference to this fragment, so button callbacks do not keep
        // a destroyed page alive.
        downloadLayout.setProcedureDownloadListener(new WeakReference<ProcedureDownloadLayout.ProcedureButtonsListener>(this));
        // The codename tag identifies which module this download layout belongs to.
        downloadLayout.setTag(codenameStr);
        updateDownloadLayout();
    }

    private void initArguemnts() {
        Bundle b = getArguments();
        phaseStr = b.getString(PHASE, "");
        titleStr = b.getString(TITLE, "");
        procedureStr = b.getString(PROCEDURE, "");
        cardLink = b.getString(BACKGROUND, "");
        codenameStr = b.getString(CODENAME, "");
    }

    @SuppressLint("CutPasteId")
    private void initView(View v) {
        background = (ImageView) v.findViewById(R.id.imageView);
        badge = (ImageView)v.findViewById(R.id.ivBadge);
        phaseText = (TextView) v.findViewById(R.id.phaseText);
        moduleName = (TextView) v.findViewById(R.id.moduleName);
        procedureName = (TextView) v.findViewById(R.id.procedureName);
        downloadLayout = (ProcedureDownloadLayout) v.findViewById(R.id.procedureDownloadLayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachUICallback in updateDownloadLayout, so a running download stops
        // updating views that no longer exist.
        downloadLayout.releaseUICallback();
    }

    /**
     * Update downloadLayout UI state.
     */
    private void updateDownloadLayout() {
        Version version = getLibraryVersionFromProcedureActivity();

        // A null version, for example from a host that is not a ProcedureActivity, only shows a
        // toast. Otherwise the state is set here only when attachUICallback returns false.
        if (version == null) {
            ToastManager.post(ToastManager.msgSharedAssetsNotCopied);
        } else if (!downloadLayout.attachUICallback()) {
            // A version whose action matches the OPEN action shows as DOWNLOADED; any other action
            // shows as DOWNLOAD.
            ProcedureDownloadLayout.DownloadState state = version.getAction() == DownloadState.OPEN.getAction() ?
                    ProcedureDownloadLayout.DownloadState.DOWNLOADED : ProcedureDownloadLayout.DownloadState.DOWNLOAD;
            downloadLayout.setActionState(state);
        }
    }

    /**
     * Generate key based on TAG and book codename (Unique)
     */
    private String getUniqueKey() {
        // For the codename "abc" this gives "ModulePagerFragment_abc", so each module's download
        // callback is registered under its own key.
        return new StringBuilder(TAG).append('_').append(codenameStr).toString();
    }

    /**
     * Start downloading the book by creating ModuleBundleNetworkTask.
     */
    private boolean startNetworkDownloadTask() {
        boolean started = false;
        // Returns false, after a toast, when there is no connection or no version, so the caller
        // can reset the button.
        if (!HTTPManager.isConnected()) {
            ToastManager.post(ToastManager.msgCouldNotConnect);
        } else {
            Version version = getLibraryVersionFromProcedureActivity();

            if (version == null) {
                ToastManager.post(ToastManager.msgSharedAssetsNotCopied);
            } else {
                // The task is created with the user's auth token and reports progress to this
                // layout's callback under the unique key.
                ModuleBundleNetworkTask downloadTask =
                        ModuleBundleNetworkTask.newInstance(version, PersonDetails.getAuthToken())
                                .addUICallback(getUniqueKey(), downloadLayout.getUiCallback());
                BackgroundTaskManager.getInstance().addTask(downloadTask);
                started = true;
            }
        }

        return started;
    }

    @Override
    public void downloadButtonOnClick(View v) {
        // Ignored while any module download is already running, or when the host is not a
        // ProcedureActivity.
        if (!LibraryManager.checkIsModuleDownloading(v.getContext())
                && getActivity() instanceof ProcedureActivity) {
            final ProcedureActivity act = (ProcedureActivity) getActivity();
            LibraryChannel channel = LibraryManager.getChannelByCodename(act.getModule().getChannel());
            // When needDisplayEula returns true, the download waits for the dialog, and
            // onFinishEulaDialog starts it after acceptance.
            if (!ChannelManager.needDisplayEula(act, channel,
                    EulaDialog.EULA_FROM.DOWNLOAD_OVERVIEW, this)) {
                // The button is disabled before the task starts, so a second tap cannot queue a
                // duplicate task; if starting fails, resetActionState restores the layout.
                v.setEnabled(false);
                if (!startNetworkDownloadTask()) {
                    downloadLayout.resetActionState();
                }
            }
        }
    }

    @Override
    public void learnButtonOnClick(View v) {
        startSimulation(true);
    }

    @Override
    public void testButtonOnClick(View v) {
        startSimulation(false);
    }

    private void startSimulation(boolean isLearnMode) {
        if (!startingSimulation) {
            startingSimulation = true;

            // The EULA source records which button was pressed, so the dialog result can resume
            // the same mode.
            EulaDialog.EULA_FROM eulaFrom = isLearnMode ? EulaDialog.EULA_FROM.LEARN : EulaDialog.EULA_FROM.TEST;

            if (getActivity() instanceof ProcedureActivity) {
                final ProcedureActivity activity = (ProcedureActivity)getActivity();
                LibraryChannel channel = LibraryManager.getChannelByCodename(activity.getModule().getChannel());

                // The simulation starts at once only when no EULA has to be shown; it receives the
                // current version and the learn flag as extras.
                if (!ChannelManager.needDisplayEula(activity, channel, eulaFrom, this)) {
                    Intent intent = new Intent(getActivity(), TSActivityPageInfo.SIMULATION.getActivityClass());
                    intent.putExtra("currentversion", activity.getVersion());
                    intent.putExtra("isLearn", isLearnMode);
                    getActivity().startActivity(intent);
                } else {
                    // While the dialog is open, the requested mode is stored on the activity.
                    activity.setLearnMode(isLearnMode);
                }
            }
            startingSimulation = false;
        }
    }

    @Nullable
    private Version getLibraryVersionFromProcedureActivity() {

        Version version = null;
        if (getActivity() instanceof ProcedureActivity) {
            final ProcedureActivity activity = (ProcedureActivity)getActivity();
            version = activity.getVersion();
        }
        return version;
    }

    @Override
    public void onFinishEulaDialog(boolean isAccepted, EulaDialog.EULA_FROM eulaFrom) {
        // A declined dialog does nothing. An accepted one replays learn or test through their
        // click handlers, or starts the download directly.
        if (isAccepted) {
            switch (eulaFrom) {
                case LEARN:
                    learnButtonOnClick(getView());
                    break;
                case TEST:
                    testButtonOnClick(getView());
                    break;
                case DOWNLOAD_OVERVIEW:
                    startNetworkDownloadTask();
                    break;
                default:
                    break;
            }
        }
    }
}
