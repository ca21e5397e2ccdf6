/*
 * Prepares the app's local files after an app update by copying assets packaged in the APK into
 * the app's file storage. It also tells the library which module content now exists locally.
 * beginFileCopying starts a FileCopier AsyncTask, whose background pass runs these stages in
 * order: web assets, bundled thumbnails, bundled overviews and bundled bundles, native asset
 * folders, then migration of modules stored in the old layout. Each stage that makes module
 * content available queues a JSON message in the shared brainMessages list.
 * sendPendingBrainMessages later hands every queued message to Brain on a background task and
 * empties the list. bundleCopyState and the has/isCopying flags are static, so callers anywhere
 * can check how far copying has got.
 */
package com.brilario;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.brilario.brain.Brain;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.MediumPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.VersionChecker;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivitySetUp {
    private static final String TAG = "MainActivitySetUp";

    /**
     * Moves from NOT_COPIED to IS_COPYING when FileCopier starts its background work, then to
     * HAS_COPIED when that work returns.
     */
    public enum CopyState { NOT_COPIED, IS_COPYING, HAS_COPIED }

    /**
     * Each name is copied from "assets/<name>" to a local folder of the same name by
     * copyCppAssets, in this order, so "zentinel" is the last one copied.
     */
    private static final List<String> assetFoldersToCopy =
            Arrays.asList(   "assets"
                    , "fonts"
                    , "materials"
                    , "models"
                    , "scenes"
                    , "shaders"
                    , "realtime"
                    , "textures"
                    , "textures-hdpi"
                    , "textures-mdpi"
                    , "textures-xhdpi"
                    , "textures-xxhdpi"
                    , "values-sw320dp"
                    , "values-sw600dp"
                    , "values-sw720dp"
                    , "zentinel"
            );

    /**
     * Queue of JSON strings for Brain, filled by the copy stages and the copy callbacks. Every
     * read or write of it holds brainMessagesLock, because the background copier and the
     * main-thread flush both touch it.
     */
    private static ArrayList<String> brainMessages = new ArrayList<>();
    private static final Object brainMessagesLock = new Object();

    /**
     * Written only inside FileCopier.doInBackground, so it stays NOT_COPIED when no copy runs
     * because the version is unchanged.
     */
    private static CopyState bundleCopyState = CopyState.NOT_COPIED;

    public static CopyState getBundleCopyState() {
        return bundleCopyState;
    }

    /**
     * Guard flag and completion flag for copyCppAssets: the first is true only while its copy loop
     * runs, the second turns true once a full pass has finished.
     */
    private static boolean isCopyingCppAssets = false;
    public static boolean hasCopiedCppAssets = false;

    /**
     * Same pair of flags for copyWebAssets.
     */
    private static boolean isCopyingWebAssets = false;
    public static boolean hasCopiedWebAssets = false;

    public static void beginFileCopying() {
        beginFileCopying(null);
    }

    /**
     * Copies only when G.versionUpdated is set. Otherwise the listener is called at once on the
     * caller's thread, whereas after a copy it is called from onPostExecute, on the UI thread as
     * AsyncTask does. A null listener is allowed on both paths.
     */
    public static void beginFileCopying(@Nullable IOnCopyCompleted completedListener) {
        tsLog.i(TAG, "beginFileCopying: versionUpdated? " + G.versionUpdated + " has completionListener? " + completedListener);
        if (G.versionUpdated) {
            FileCopier fc = new FileCopier(completedListener);
            fc.execute();
        }
        else {
            if (completedListener != null) {
                completedListener.onCopyCompleted();
            }
        }
    }

    /**
     * Migrates modules kept under "approach/" and "moduleoverviews/modules/" in the root files dir
     * into the library layout, "<module>/bundles/100/" and "<module>/overviews/100/". Version 100
     * is used for every moved module, and matching library messages are queued and then flushed.
     */
    private static void supportOldModules() {
        // With this debug flag set, test copies of old modules are first placed where the
        // migration looks, so the moves below have something to act on.
        if (G.Config.debugTestMigrationOfOldModules) {
            Utils.copyFolderToLocal("assets/oldLocalModules", "approach");
            Utils.copyFolderToLocal("assets/oldLocalOverviews", "moduleoverviews/modules");
        }

        String oldApproachPath = FileManager.getRootFilesDir() + "/approach/";
        File oldApproachFolder = FileManager.newFile(oldApproachPath);

        if (oldApproachFolder.exists()) {
            // File.list gives bare entry names, so the split below normally yields one segment and
            // the module name is that entry's name.
            String list[] = oldApproachFolder.list();
            JSONArray ja = new org.json.JSONArray();
            for (String path : list) {
                String[] ss = path.split("/");
                final int len = ss.length;
                if (len < 1) {
                    continue;
                } else {
                    final String moduleName = ss[len-1];
                    String newModulePath = LibraryManager.getRootFileDir()+moduleName+"/";
                    String newBundlePath = newModulePath + "bundles/100/";
                    // MOVE mode relocates the folder rather than duplicating it. If copying
                    // succeeds, a later start finds no old entry for this module and queues no
                    // second message for it.
                    Utils.copyFolderToLocal(oldApproachPath + path, newBundlePath, Utils.FileProcessMode.MOVE);
                    // For example, a folder "abc" gives {"target":"library","onBundleDownloaded":
                    // { "moduleCodename": "abc", "bundle": { "version":100} }}.
                    String versionJson =    "{ \"moduleCodename\": \"" + moduleName + "\", " +
                            "\"bundle\": { \"version\":" + 100 + "} }";
                    String msg = "{\"target\":\"library\",\"onBundleDownloaded\": " + versionJson + "}";
                    synchronized (brainMessagesLock) {
                        brainMessages.add(msg);
                    }
                    ja.put(moduleName);
                }
            }
            // One analytics event lists every migrated module name; it is sent even when the
            // folder was empty, with an empty array.
            try {
                JSONObject jo = new JSONObject();
                jo.put("module_names", ja);
                EventManager.getInstance().logEvent("LibraryMovedOldModules", jo);
            } catch (JSONException e) {
                tsLog.e(TAG, e.getMessage());
            }
        }

        // Overviews are migrated on their own check, so old overviews move even when no old
        // "approach" folder exists.
        String oldOverviewPath = FileManager.getRootFilesDir() + "/moduleoverviews/modules/";
        File oldOverviewFolder = FileManager.newFile(oldOverviewPath);

        if (oldOverviewFolder.exists()) {
            String list[] = oldOverviewFolder.list();
            for (String path : list) {
                String[] ss = path.split("/");
                final int len = ss.length;
                if (len < 1) {
                    continue;
                } else {
                    final String moduleName = ss[len-1];

                    String newModulePath = LibraryManager.getRootFileDir()+moduleName+"/";
                    String newOverviewPath = newModulePath + "overviews/100/";
                    // The source is rebuilt from moduleName and the destination sits under the
                    // same module folder as the migrated bundle, so both end up side by side.
                    Utils.copyFolderToLocal(oldOverviewPath + moduleName + "/", newOverviewPath, Utils.FileProcessMode.MOVE);

                    String versionJson =    "{ \"moduleCodename\": \"" + moduleName + "\", " +
                            "\"overview\": { \"version\":" + 100 + "} }";
                    String msg = "{\"target\":\"library\",\"onOverviewDownloaded\": " + versionJson + "}";
                    synchronized (brainMessagesLock) {
                        brainMessages.add(msg);
                    }
                }
            }
        }

        // Flushes both migration stages' messages together; the thumbnail, overview and bundle
        // messages were already flushed by FileCopier before this call.
        sendPendingBrainMessages();
    }

    /**
     * Sends every queued message to Brain. The work is posted to the main thread, so it runs later
     * than this call returns. Messages added before that runnable runs are included in the same
     * flush.
     */
    private static void sendPendingBrainMessages() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The lock is held while the whole list is turned into tasks and cleared, so a
                // message added by another thread cannot slip in between and be cleared without
                // being sent.
                synchronized (brainMessagesLock) {
                    for (final String brainMessage :  brainMessages) {
                        // Each message gets its own medium-priority background task. The loop
                        // variable is final, so every task keeps its own string even though the
                        // list is cleared right after.
                        BackgroundTaskManager.getInstance()
                                .addTask(new MediumPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>() {
                                    @Override
                                    public Void handleProcessInBackgroundThread(TaskState state,
                                                                                Void request) {
                                        // Brain is called only when the task reports RUNNING; for
                                        // any other state the message is dropped without
                                        // processing.
                                        if (TaskState.RUNNING == state) {
                                            Brain.processMessageRespond(brainMessage);
                                        }
                                        return null;
                                    }

                                    @Override
                                    public void handleProcessInUiThread(TaskState state) {
                                    }
                                }));
                    }
                    brainMessages.clear();
                }
            }
        };
        BackgroundTaskManager.getInstance().runOnMainThread(r);
    }

    /**
     * Copies the overview web assets and fonts from "assets/moduleoverviews/" into local "assets"
     * and "fonts". A call made while a copy is in progress returns at once without waiting for it.
     */
    public static void copyWebAssets() {
        if (!isCopyingWebAssets) {
            tsLog.i("StartUp2", "doInBackground: web assets START");
            isCopyingWebAssets = true;
            Utils.copyFolderToLocal("assets/moduleoverviews/assets", "assets");
            Utils.copyFolderToLocal("assets/moduleoverviews/fonts", "fonts");
            tsLog.i("StartUp2", "doInBackground: web assets END");
            isCopyingWebAssets = false;
            hasCopiedWebAssets = true;
        }
    }

    /**
     * Copies each folder in assetFoldersToCopy, one after another on the calling thread. A call
     * made while the loop runs returns at once.
     */
    public static void copyCppAssets() {
        if (!isCopyingCppAssets) {
            tsLog.i(TAG, "copyCppAssets: START");

            isCopyingCppAssets = true;
            for (String assetFolder : assetFoldersToCopy) {
                tsLog.i(TAG, "copying folder " + assetFolder);
                Utils.copyFolderToLocal("assets/" + assetFolder, assetFolder);
            }

            tsLog.i(TAG, "copyCppAssets: END");

            isCopyingCppAssets = false;
            hasCopiedCppAssets = true;
        }
    }

    /**
     * Treats the presence of "zentinel/zentinel.txt" under the root files dir as the sign that
     * copying finished. "zentinel" is the last folder copyCppAssets copies, so the file shows up
     * only after the earlier folders in that list have been copied.
     */
    public static boolean hasFileCopyingCompleted() {
        String filePath = FileManager.getRootFilesDir() + "/zentinel/zentinel.txt";
        File file = FileManager.newFile(filePath);
        return file.exists();
    }

    private static void fastCopyThumbnails() {
        // Bundled thumbnail folders as "codename/thumbnails/version", separated by '|'
        String all = "|ETH_LiverAnt_010/thumbnails/113|PAC_TKA_010/thumbnails/100|UCL_TrProsBiop_020/thumbnails/116|ETH_VA_010/thumbnails/100|ETH_SleeveGast_020/thumbnails/109|JNJ_HerniaAnatomy_010/thumbnails/102|PAC_TKA_005/thumbnails/100|JNJ_ColoAnatomy_010/thumbnails/101|ETH_SleeveGast_010/thumbnails/105|PAC_Spine_010/thumbnails/102|SNN_TKR_010/thumbnails/100|SYK_TLIF_010/thumbnails/102|UCL_TrProsBiop_010/thumbnails/123|ETH_SleeveGast_040/thumbnails/111|ITI_DentalImplant_010/thumbnails/101|PAC_2TAP_010/thumbnails/111|CAR_Tryton_010/thumbnails/101|SNN_TKR_030/thumbnails/100|AOF_LagScrew_030/thumbnails/100|ETH_LiverAnt_020/thumbnails/110|MFT_Grommet_010/thumbnails/126|BIO_OxKnee_010/thumbnails/106|SIU_HandTrans_010/thumbnails/102|STF_Stern_003/thumbnails/104|JNJ_HPBOpenHep_050/thumbnails/103|ETH_SleeveGast_030/thumbnails/108|DAR_ATC_001/thumbnails/100|JHH_SupraFrac_010/thumbnails/104|JNJ_OpenRightHemi_010/thumbnails/101|JNJ_HerniaLapVentralRep_020/thumbnails/109|BIO_OxKnee_030/thumbnails/111|JNJ_HerniaLapInguiRep_010/thumbnails/108|STF_Stern_004/thumbnails/101|JNJ_HPBOpenHep_040/thumbnails/103|SNN_TKR_080/thumbnails/100|JNJ_HPBOpenHep_060/thumbnails/103|JNJ_HPBOpenHep_010/thumbnails/107|BIO_OxKnee_020/thumbnails/111|SNN_TKR_040/thumbnails/100|JNJ_WoundHealing_060/thumbnails/100|ETH_WedgeRes_001/thumbnails/100|USH_IMA_001/thumbnails/101|JNJ_HPBOpenHep_030/thumbnails/102|STF_Stern_001/thumbnails/101|SYK_TLIF_060/thumbnails/103|AOF_LagScrew_010/thumbnails/101|SEC_Cataract_030/thumbnails/100|SEC_Cataract_020/thumbnails/100|STF_Stern_002/thumbnails/101|BCH_HipDrain_010/thumbnails/100|SEC_Cataract_010/thumbnails/104|SYK_TLIF_030/thumbnails/102|BIO_OxKnee_040/thumbnails/111|EPI_CondySolo_010/thumbnails/104|SNN_TKR_020/thumbnails/100|SNN_TKR_050/thumbnails/100|SNN_TKR_090/thumbnails/100|JHH_CAFCTG_010/thumbnails/106|JNJ_HPBOpenHep_070/thumbnails/104|SIU_HandTrans_020/thumbnails/104|AOF_LagScrew_020/thumbnails/100|JNJ_HerniaLapInguiRep_020/thumbnails/108|DAR_PterCran_010/thumbnails/102|JHH_CAFCTG_020/thumbnails/106|DAR_FAE_002/thumbnails/104|JNJ_OpenRightHemi_020/thumbnails/102|JNJ_HPBOpenHep_020/thumbnails/102|SNN_TKR_060/thumbnails/100|DAR_ShuntTap_010/thumbnails/100|SNN_TKR_070/thumbnails/105|MSN_OrbRecon_010/thumbnails/101|ETH_WedgeRes_004/thumbnails/100|DUK_ACDF_010/thumbnails/103|SYK_TLIF_090/thumbnails/102|OIT_FemCath_010/thumbnails/105|UCI_LumbPunc_010/thumbnails/101|JNJ_HPBLaparoSeg_010/thumbnails/101|OIT_MaleCath_010/thumbnails/102|TSC_MedPara_110/thumbnails/100|JNJ_HPBLaparoSeg_020/thumbnails/101|BRC_Mastec_002/thumbnails/100|ETH_WedgeRes_003/thumbnails/100|BRC_LymBiop_001/thumbnails/100|JNJ_LapRightHemi_020/thumbnails/102|JNJ_LapRightHemi_010/thumbnails/101|TSC_MedPara_120/thumbnails/100|DAR_ATC_003/thumbnails/100|DAR_ATC_002/thumbnails/100|YAL_FemPop_030/thumbnails/104|BRC_LymBiop_002/thumbnails/100|JNJ_HerniaLapVentralRep_010/thumbnails/106|RFH_DupCont_002/thumbnails/101|BIO_OxKnee_050/thumbnails/104|JNJ_Stapling_030/thumbnails/102|BIO_OxKnee_060/thumbnails/106|EMH_LapApp_001/thumbnails/100|ETH_WedgeRes_002/thumbnails/100|YAL_FemPop_040/thumbnails/100|UCI_Paracent_010/thumbnails/100|DAR_PterCran_020/thumbnails/101|RFH_EarRecon_001/thumbnails/105|SYK_TLIF_070/thumbnails/102|JNJ_Stapling_020/thumbnails/102|BIO_OxKnee_070/thumbnails/105|JNJ_HerniaOpenInguiRep_010/thumbnails/112|BRC_Mastec_001/thumbnails/100|SYK_TLIF_040/thumbnails/103|QVH_SGBurnWound_010/thumbnails/106|EMH_ChestTube_010/thumbnails/100|JNJ_WoundHealing_010/thumbnails/100|SYK_TLIF_020/thumbnails/101|JNJ_HerniaOpenInguiRep_020/thumbnails/110|EMH_LapApp_003/thumbnails/100|BIO_OxKnee_080/thumbnails/101|DAR_ICP_010/thumbnails/101|DUK_ACDF_020/thumbnails/103|UCI_Pericardio_010/thumbnails/106|DAR_FAE_001/thumbnails/102|MSN_LeFort_010/thumbnails/102|TJU_ThorSpine_020/thumbnails/101|JNJ_Stapling_010/thumbnails/101|JNJ_WoundHealing_020/thumbnails/101|YAL_FemPop_020/thumbnails/101|TNT_DIEP_004/thumbnails/100|SAL_SGDiabFoot_010/thumbnails/106|CAR_Tryton_020/thumbnails/103|TNT_DIEP_006/thumbnails/100|SYK_TLIF_050/thumbnails/101|OIT_CathPrep_010/thumbnails/100|EMH_LapApp_002/thumbnails/100|DAR_ArtLine_010/thumbnails/100|MSN_OrbRecon_020/thumbnails/101|YAL_FemPop_010/thumbnails/101|TNT_DIEP_005/thumbnails/101|YAL_FemPop_050/thumbnails/100|RFH_DupCont_001/thumbnails/100|BCH_HipDrain_020/thumbnails/100|DAR_PterCran_030/thumbnails/102|QVH_SGBurnWound_020/thumbnails/105|SYK_TLIF_080/thumbnails/102|SEC_Trab_010/thumbnails/104|TJU_ThorSpine_030/thumbnails/104|JNJ_WoundHealing_050/thumbnails/100|JNJ_WoundHealing_040/thumbnails/100|RFH_DupCont_003/thumbnails/100|MSN_LeFort_030/thumbnails/104|TJU_ThorSpine_050/thumbnails/102|EPI_CondySolo_020/thumbnails/105|EPI_CondySolo_030/thumbnails/103|DAR_CVC_010/thumbnails/101|SEC_Trab_030/thumbnails/105|EMH_Crico_010/thumbnails/101|SAL_SGDiabFoot_020/thumbnails/105|MSN_LeFort_020/thumbnails/103|UCI_Pneumo_010/thumbnails/102|UCI_Thoraco_010/thumbnails/102|DAR_CVC_020/thumbnails/100|MSN_LeFort_040/thumbnails/102|UCI_ICLP_010/thumbnails/102|SEC_Trab_020/thumbnails/104|YAL_FemPop_060/thumbnails/100|TJU_ThorSpine_060/thumbnails/101|JNJ_WoundHealing_030/thumbnails/100|SEC_Cataract_015/thumbnails/100|LegFasciotomy/thumbnails/100|STF_CarpTun_001/thumbnails/100|SBU_VenAb_010/thumbnails/100|AnteriorApproachForearm/thumbnails/100|TJU_ThorSpine_010/thumbnails/101|AnkleORIF/thumbnails/100|BCH_HipDrain_030/thumbnails/100|BCH_HipDrain_040/thumbnails/100|MHS_KinKnee_005/thumbnails/101|DUK_ACDF_030/thumbnails/102|DUK_LapChol_103/thumbnails/104|SBU_VenAb_020/thumbnails/100|TJU_ThorSpine_040/thumbnails/101|KneeScope/thumbnails/100|MHS_KinKnee_002/thumbnails/100|MHS_KinKnee_003/thumbnails/101|MHS_KinKnee_004/thumbnails/101|MHS_KinKnee_008/thumbnails/101|LFC_AbdoWall_001/thumbnails/100|Lagscrew/thumbnails/100|MHS_KinKnee_006/thumbnails/100|NYU_PapFlap_010/thumbnails/100|LFC_AbdoWall_002/thumbnails/100|SBU_VenAb_030/thumbnails/100|DAR_EVD_001/thumbnails/100|MHS_KinKnee_007/thumbnails/100|MHS_KinKnee_001/thumbnails/100|DUK_LapChol_101/thumbnails/102|DUK_LapChol_102/thumbnails/102|DUK_ACL_001/thumbnails/100|NYU_PapFlap_020/thumbnails/100|NYU_PapFlap_030/thumbnails/100|NYU_PapFlap_040/thumbnails/100|OpenAppendicectomy/thumbnails/100|STF_BreastExp_003/thumbnails/100|STF_BreastExp_002/thumbnails/100|LateralApproachHip/thumbnails/100|STF_BreastExp_001/thumbnails/100|CemCup/thumbnails/100|TendonRepair/thumbnails/100|STF_CarpTun_002/thumbnails/100|DynamicHipScrew/thumbnails/100|IMP_FemNail_001/thumbnails/100|UncemCup/thumbnails/100|TrochWiring/thumbnails/100|IMP_FemNail_004/thumbnails/100|TBWPatella/thumbnails/100|TBWOlecranon/thumbnails/100|PosteriorApproachHip/thumbnails/100|DUK_ACL_003/thumbnails/100|DUK_ACL_004/thumbnails/100|DAR_CAE_002/thumbnails/100|DAR_CAE_003/thumbnails/100|TNT_DIEP_001/thumbnails/100|TNT_DIEP_002/thumbnails/100|DAR_CAE_001/thumbnails/100|DUK_ACL_005/thumbnails/100|DUK_ACL_006/thumbnails/100|HipHemi/thumbnails/100|IMP_FemNail_003/thumbnails/100|CleftPalateRepair/thumbnails/100|IMP_FemNail_002/thumbnails/100|DPapproach/thumbnails/100|TNT_DIEP_003/thumbnails/100|DUK_TibNail_003/thumbnails/100|DUK_TibNail_002/thumbnails/100|DUK_TibNail_001/thumbnails/100|DUK_ACL_007/thumbnails/100|DUK_ACL_002/thumbnails/100|";
        // The string starts with '|', so the first element is empty, and split drops the empty
        // trailing one. The three-segment check below skips the empty element.
        String modules[] = all.split("\\|");
        for (String str : modules) {
            String ss[] = str.split("/");
            // Only entries shaped exactly "codename/thumbnails/version" are used. For
            // "abc/thumbnails/105", codename is "abc" and version is 105. Files are read from
            // "assets/bundledThumbnails/abc/thumbnails/105/" and written to
            // "<root>/modules/abc/thumbnails/105/".
            if (ss.length == 3) {
                final String codename = ss[0];
                // A third segment that is not a whole number makes Integer.valueOf throw
                // NumberFormatException, which would end the whole copy task.
                final int version = Integer.valueOf(ss[2]);

                final String assetsFolder = "bundledThumbnails/" + str + "/";

                final String localFolder = FileManager.getRootFilesDir() + "/modules/" + str + "/";

                // The destination folder is created first so the two file copies below have a
                // directory to write into.
                File fileLocal = new File(localFolder);
                if (!fileLocal.exists()) {
                    fileLocal.mkdirs();
                }

                String from = "assets/" + assetsFolder + "card.jpg";
                String to = localFolder + "card.jpg";
                Utils.copyFileToLocal(from, to, Utils.FileProcessMode.COPY, null);

                from = "assets/" + assetsFolder + "icon.jpg";
                to = localFolder + "icon.jpg";
                Utils.copyFileToLocal(from, to, Utils.FileProcessMode.COPY, null);

                // The message is queued even though nothing here checks that card.jpg or icon.jpg
                // was actually copied.
                String versionJson =    "{ \"moduleCodename\": \"" + codename + "\", " +
                        "\"thumbnail\": { \"version\": " + version + "} }";
                String msg = "{\"target\":\"library\",\"onThumbnailDownloaded\": " + versionJson + "}";
                synchronized (brainMessagesLock) {
                    brainMessages.add(msg);
                }
            }
        }
    }

    /**
     * Background copier started by beginFileCopying. doInBackground runs the stages in order and
     * sets bundleCopyState; the UI-thread callbacks show a toast for signed-in users and run the
     * optional completion listener.
     */
    private static class FileCopier extends AsyncTask<String, Integer, Boolean> {
        private static final String TAG = FileCopier.class.getSimpleName() + ":Startup";

        @Nullable
        private final IOnCopyCompleted onComplete;

        private FileCopier(@Nullable IOnCopyCompleted onComplete) {
            this.onComplete = onComplete;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Thread.currentThread().setName("FileCopier");

            // Set before any copying, so getBundleCopyState reports IS_COPYING for the whole
            // background pass, including the stages skipped by the debug flag.
            bundleCopyState = CopyState.IS_COPYING;

            copyWebAssets();

            // With debugNoBundleCopying set, thumbnails, overviews and bundles are skipped and no
            // library messages are queued for them. Web assets, native assets and old-module
            // migration still run.
            if (!G.Config.debugNoBundleCopying) {

                tsLog.i(TAG, "doInBackground: bundled thumbnails");
                MainActivitySetUp.fastCopyThumbnails();

                tsLog.i(TAG, "doInBackground: bundled thumbnails, brain msgs");
                // Flushes each stage's messages as soon as that stage finishes, so Brain can learn
                // of the thumbnails while the slower overview and bundle copies are still running.
                sendPendingBrainMessages();

                String source = "assets/bundledOverviews";
                String target = "modules";
                tsLog.i(TAG, "doInBackground: bundled overviews");
                FileCopyCallbackOverview overviewCallback = new FileCopyCallbackOverview();
                // The callback filters the files and queues an onOverviewDownloaded message for
                // each "index.html" copied into a module folder.
                Utils.copyFolderToLocal(source, target, Utils.FileProcessMode.COPY, overviewCallback);

                sendPendingBrainMessages();

                source = "assets/bundledBundles";
                target = "modules";
                tsLog.i(TAG, "doInBackground: bundled bundles");
                FileCopyCallbackBundle bundleCallback = new FileCopyCallbackBundle();
                // The callback filters by "bundles" in the destination path and queues an
                // onBundleDownloaded message for each ".xml" file copied.
                Utils.copyFolderToLocal(source, target, Utils.FileProcessMode.COPY, bundleCallback);

                sendPendingBrainMessages();

            }

            copyCppAssets();

            tsLog.i(TAG, "doInBackground: old modules");
            supportOldModules();

            // The installed version is recorded only after every stage above has run; if any stage
            // throws, it is not recorded.
            VersionChecker.updateVersion(MainApplication.getInstance());

            // Set last, so HAS_COPIED shows that the whole pass, migration and version update
            // included, has returned.
            bundleCopyState = CopyState.HAS_COPIED;

            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        /**
         * Runs on the UI thread before the background work. The copying toast is shown only when
         * the user has an auth token.
         */
        @Override
        protected void onPreExecute() {
            if (PersonDetails.hasAuthToken()) {
                ToastManager.post(ToastManager.msgAppUpdateFileCopying);
            }
        }

        @Override
        protected void onPostExecute(Boolean res) {
            if (PersonDetails.hasAuthToken()) {
                ToastManager.post(ToastManager.msgAppUpdateFileCopying);
            }
            // Called after the background pass, so a listener that checks getBundleCopyState here
            // sees HAS_COPIED.
            if (onComplete != null) {
                onComplete.onCopyCompleted();
            }
        }

        /**
         * Callback for the bundle copy. It accepts only files bound for a "bundles" path, and it
         * reports a module bundle once one of its ".xml" files is copied.
         */
        private static class FileCopyCallbackBundle extends Utils.FileCopyCallback {

            /**
             * Returns true only when the destination path contains "bundles" anywhere, as a folder
             * name or as part of one.
             */
            @Override
            public boolean preCopy(String from, String to) {
                return to.contains("bundles");
            }

            /**
             * Finds the "modules" segment and reads the codename one segment after it and the
             * version three segments after it. For example,
             * "<root>/modules/abc/bundles/104/scene.xml" gives codename "abc" and version 104.
             * Each ".xml" copied queues its own message, so a bundle with several of them reports
             * several times.
             */
            @Override
            public void postCopy(String from, String to) {
                if (to.contains(".xml")) {
                    String ss[] = to.split("/");
                    int s=0;
                    for (s=0; s<ss.length; ++s) {
                        if (ss[s].equals("modules")) {
                            break;
                        }
                    }
                    // If no "modules" segment exists, s ends equal to ss.length and this test
                    // fails, so no message is queued. It also fails when fewer than three segments
                    // follow "modules".
                    if (s+3<ss.length) {
                        final String codename = ss[s+1];
                        final String version = ss[s+3];
                        String versionJson = "{ \"moduleCodename\": \"" + codename + "\", " +
                                "\"bundle\": { \"version\": " + version + "} }";
                        String msg = "{\"target\":\"library\",\"onBundleDownloaded\": " + versionJson + "}";
                        synchronized (brainMessagesLock) {
                            brainMessages.add(msg);
                        }
                    }
                }
            }
        }


        /**
         * Callback for the overview copy. It works like FileCopyCallbackBundle but filters on
         * "overviews" and reports a module overview when its "index.html" is copied.
         */
        private class FileCopyCallbackOverview extends Utils.FileCopyCallback {

            @Override
            public boolean preCopy(String from, String to) {
                return to.contains("overviews");
            }

            @Override
            public void postCopy(String from, String to) {
                // Any path that contains "index.html" passes this test, nested ones included. For
                // example, "<root>/modules/abc/overviews/102/index.html" queues codename "abc"
                // with version 102.
                if (to.contains("index.html")) {
                    String ss[] = to.split("/");
                    int s=0;
                    for (s=0; s<ss.length; ++s) {
                        if (ss[s].equals("modules")) {
                            break;
                        }
                    }
                    // Needs "modules" followed by at least three more segments, the same as the
                    // bundle callback. Otherwise the file is copied but no message is queued.
                    if (s+3<ss.length) {
                        final String codename = ss[s+1];
                        final String version = ss[s+3];
                        String versionJson = "{ \"moduleCodename\": \"" + codename + "\", " +
                                "\"overview\": { \"version\": " + version + "} }";
                        String msg = "{\"target\":\"library\",\"onOverviewDownloaded\": " + versionJson + "}";
                        synchronized (brainMessagesLock) {
                            brainMessages.add(msg);
                        }
                    }
                }
            }
        }
    }
}
