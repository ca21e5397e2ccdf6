/*
 * Streams simulation textures between image files and fixed pools of reusable bitmaps, driven by a
 * background loop that asks the native layer which texture to load or unload next. start() picks a
 * colour depth from free memory, launches the loop and moves PAUSED to LOADING, while process()
 * switches to UNLOADING. Each loop pass calls update(), which fetches a JSON instruction from
 * JNIHandler and hands it to processJSON(). processJSON() records the step's frame count, decodes
 * or frees the bitmap through the pools, and keeps a running memory estimate that moves the mode
 * between LOADING, PAUSED and back. The loop sleeps on the manager's monitor while PAUSED, so
 * start(), process() and stop() each notify after their change, and reset() and onDestroy() empty
 * every pool entry and step and stop the loop.
 */
package com.brilario.simulation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Debug;
import androidx.annotation.Nullable;

import com.brilario.G;
import com.brilario.MainApplication;
import com.brilario.library.Version;
import com.brilario.simulation.data.BitmapPoolEntry;
import com.brilario.simulation.data.StepFileTextures;
import com.brilario.utils.FileManager;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************************************************
 * The codex holds all our simulation textures. It's responsible for having them
 * loaded and unloaded at the most opportune time.
 **************************************************************************************************/
public class ApproachFileManager {
    private static final String TAG = "ApproachFileManager";
    private static final String TAGMEM = "AFM-MEM";

    /**
     * Below this much available memory (64 MB) new bitmaps decode as RGB_565, two bytes per pixel
     * instead of the four of ARGB_8888.
     */
    private static final int lowMemoryLowerColourDepth = (64 * 1024 * 1024);
    /**
     * Bytes added to the memory estimate per video frame (any file id other than -1); 160 frames
     * reach the 80 MB upper limit.
     */
    private static final int textureSizeLoRes = 512 * 1024;
    /**
     * Bytes counted per background texture, which processJSON() identifies by file id -1.
     */
    private static final int textureSizeHiRes = 1024 * 1024;

    /**
     * The upper and lower thresholds for Memory monitoring
     */
    private static final int textureMemoryLowerLimit = 16 * 1024 * 1024;
    /**
     * Loading pauses when the estimate reaches the upper limit, and unloading switches back to
     * loading once it falls to the lower limit, so the mode does not flip on every single texture.
     */
    private static final int textureMemoryUpperLimit = 80 * 1024 * 1024;

    /**
     * The thread to perform update and processing on.
     */
    private final UpdateThread updateThread;
    /**
     * The pool sizes cap how many bitmaps can be held at once: 16 for 512-wide images and 256 for
     * every other width; when a pool has no free or reusable entry, the texture is not stored.
     */
    private static final int TOTAL_HIRES_BITMAPS = 16;
    private static final int TOTAL_LORES_BITMAPS = 256;
    private final BitmapPoolEntry[] bitmapPoolHiRes;
    private final BitmapPoolEntry[] bitmapPoolLoRes;
    /**
     * Create decodes new mutable bitmaps, which the reuse path depends on since only a mutable
     * bitmap can be passed as inBitmap; Reuse decodes into an existing bitmap; Query reads only
     * the image size.
     */
    private final BitmapFactory.Options bitmapFactoryOptionsCreate;
    private final BitmapFactory.Options bitmapFactoryOptionsReuse;
    private final BitmapFactory.Options bitmapFactoryOptionsQuery;
    /**
     * Both counters appear only in log lines; bitmapsInUse rises when a pool entry is claimed and
     * falls on a failed reuse and on unload.
     */
    private int bitmapsInUse = 0;
    private int bitmapsCreated = 0;


    /**
     * Running estimate in bytes, built from fixed per-texture sizes rather than actual bitmap
     * sizes; processJSON() switches the mode on it.
     */
    private int textureMemoryUsed = 0;
    /**
     * Per-step texture holders, looked up by name through getNamed() and emptied by reset().
     */
    private final ArrayList<StepFileTextures> stepFileTextures;
    /**
     * The current Mode of operation.
     */
    private Mode mode = Mode.PAUSED;
    private final Resources resources;
    /**
     * Set only when debugSimulateLowMemory is on: a large array held for the manager's lifetime,
     * so the used heap it adds makes getAvailableMemory() report less.
     */
    private final int[] bigMemory;

    /**
     * PAUSED makes the update loop wait; LOADING and UNLOADING pick which native call update()
     * makes on each pass.
     */
    private enum Mode {
        PAUSED,
        LOADING,
        UNLOADING
    }

    /**
     * Builds both pools with empty entries numbered by index for the logs, and creates the update
     * thread without starting it; start() launches it.
     */
    public ApproachFileManager(Resources resources) {
        tsLog.i(TAG, "init()");

        this.resources = resources;
        stepFileTextures = new ArrayList<>();
        updateThread = new UpdateThread(this, "ApproachFileManager");

                /* Create the BitmapPools and the factory options */
        bitmapPoolHiRes = new BitmapPoolEntry[TOTAL_HIRES_BITMAPS];
        for (int i = 0; i < TOTAL_HIRES_BITMAPS; ++i) {
            bitmapPoolHiRes[i] = new BitmapPoolEntry();
            bitmapPoolHiRes[i].setDebugId(i);
        }

        bitmapPoolLoRes = new BitmapPoolEntry[TOTAL_LORES_BITMAPS];
        for (int i = 0; i < TOTAL_LORES_BITMAPS; ++i) {
            bitmapPoolLoRes[i] = new BitmapPoolEntry();
            bitmapPoolLoRes[i].setDebugId(i);
        }

        bitmapFactoryOptionsCreate = new BitmapFactory.Options();
        bitmapFactoryOptionsCreate.inMutable = true;

        bitmapFactoryOptionsReuse = new BitmapFactory.Options();
        bitmapFactoryOptionsReuse.inSampleSize = 1;

        bitmapFactoryOptionsQuery = new BitmapFactory.Options();
        bitmapFactoryOptionsQuery.inJustDecodeBounds = true;

        // Leaves about 32 MB available: with 100 MB available, bms is 68 MB and the array gets
        // 17,825,792 ints of four bytes each.
        if (G.Config.debugSimulateLowMemory) {
            int bms = (int) ((getAvailableMemory()) - (32 * 1024 * 1024));
            if (bms > 0)
                bigMemory = new int[bms / 4];
            else
                bigMemory = null;
        } else
            bigMemory = null;
    }

    /**
     * Reset, so we can use the Codex in another simulation
     ***********************************************************************************************/
    public void reset(@Nullable PageApproach pageApproach) {
        tsLog.d(TAG, "reset()");

        // A ConcurrentModificationException from the step list is only logged, so the list is
        // still cleared and the pools reset below.
        try {
            for (StepFileTextures s : stepFileTextures) {
                s.reset();
            }
        } catch (ConcurrentModificationException e) {
            tsLog.e(TAG, "reset, ConcurrentModificationException");
        }

        stepFileTextures.clear();
        // Every entry is reset, not only those in use, and the counters return to zero so the next
        // simulation starts with an empty memory estimate.
        for (int i = 0; i < TOTAL_HIRES_BITMAPS; ++i) {
            bitmapPoolHiRes[i].reset(true, pageApproach);
        }
        for (int i = 0; i < TOTAL_LORES_BITMAPS; ++i) {
            bitmapPoolLoRes[i].reset(true, pageApproach);
        }
        bitmapsInUse = 0;
        bitmapsCreated = 0;
        textureMemoryUsed = 0;

        // Asks the runtime to collect the bitmaps just released; the call is only a hint.
        System.gc();
        // Stopping clears the run flag and wakes a waiting loop. The loop ends at its next check,
        // after any update already in progress.
        stop();
    }


    /***********************************************************************************************
     * Use a lower colour depth when little memory is available.
     **********************************************************************************************/
    private void prepareBasedOnFreeMemory() {

        // Chosen on each start(): with 50 MB available both decode option sets use RGB_565, with
        // 100 MB both use ARGB_8888.
        if (getAvailableMemory() < lowMemoryLowerColourDepth) {
            bitmapFactoryOptionsCreate.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmapFactoryOptionsReuse.inPreferredConfig = Bitmap.Config.RGB_565;
        } else {
            bitmapFactoryOptionsCreate.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmapFactoryOptionsReuse.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

    }

    /**
     * A plain write; the loop reads the mode under the manager's monitor, and the public callers
     * notify after changing it.
     */
    private void setMode(Mode m) {
        mode = m;
    }

    /***********************************************************************************************
     * Switch to unloading and wake the update thread in case it is paused.
     **********************************************************************************************/
    public void process() {
        // The mode is set before taking the monitor; since the loop checks the mode under that
        // monitor before waiting, it either sees UNLOADING or is already waiting and receives this
        // notify.
        setMode(Mode.UNLOADING);
        synchronized (this) {
            this.notify();
        }
    }

    /***********************************************************************************************
     * Fetch the current mode.
     **********************************************************************************************/
    private Mode getMode() {
        return mode;
    }

    /***********************************************************************************************
     * Start the manager from idle.
     **********************************************************************************************/
    public void start(Version version) {
        tsLog.d(TAG, "start()");
        // The colour depth is fixed before the thread starts, so the first decode already uses it.
        prepareBasedOnFreeMemory();
        // Ignored inside UpdateThread.start() while a loop is running; the version is held weakly,
        // so the loop ends once it is collected.
        updateThread.start(new WeakReference<>(version));
        // Only a paused manager moves to LOADING. An UNLOADING pass already under way is left to
        // switch on its own. The notify wakes the update thread if it is waiting in PAUSED.
        if (mode == Mode.PAUSED)
            setMode(Mode.LOADING);
        synchronized (this) {
            this.notify();
        }
    }


    /***********************************************************************************************
     * Our main update method
     *
     * @return true if completed successfully
     **********************************************************************************************/
    private boolean update(Version version) {
        tsLog.v(TAG, "update()");

        // Always returns true. A PAUSED pass does nothing here; the loop can reach one after a
        // notify from stop().
        switch (getMode()) {
            case LOADING: {
                // The native side picks the next texture to load; a reply of at most
                // EMPTY_RESPONSE_LENGTH characters means none is left, and loading pauses until
                // start() or process() changes the mode.
                String loadedJSON = JNIHandler.JNI_approachFileManagerLoadTexture();
                if (loadedJSON.length() > EMPTY_RESPONSE_LENGTH)
                    processJSON(loadedJSON, version);
                else {
                    tsLog.i(TAG, "JNI_approachLoadTexture returned empty, setting mode to PAUSED. textureMemory Mb: " + textureMemoryUsed / (1024 * 1024));
                    setMode(Mode.PAUSED);
                }
            }
            break;

            case UNLOADING: {
                // When nothing is left to unload the mode goes straight to LOADING, even if the
                // memory estimate is still above the lower limit.
                String unloadedJSON = JNIHandler.JNI_approachFileManagerUnloadTexture();
                if (unloadedJSON.length() > EMPTY_RESPONSE_LENGTH) {
                    processJSON(unloadedJSON, version);
                } else {
                    tsLog.i(TAG, "JNI_approachUnloadTexture returned empty, setting mode to LOADING. textureMemory Mb: " + textureMemoryUsed / (1024 * 1024));
                    setMode(Mode.LOADING);
                }
            }
            default:
                break;
        }
        return (true);
    }


    /***********************************************************************************************
     * Using the step name, fetch the StepFileTextures associated.
     **********************************************************************************************/
    public synchronized StepFileTextures getNamed(@Nullable String stepName, boolean createIfNotFound) {
        // Linear search where the first step with an equal name wins. A null name never matches,
        // so with createIfNotFound each call adds a new step named null; without it null is
        // returned. Synchronized on the manager, the same monitor the update loop waits on.
        StepFileTextures si;
        if (stepName != null) {
            for (StepFileTextures stepFileTextures : stepFileTextures) {
                si = stepFileTextures;
                if (stepName.equals(si.getStepName())) {
                    return (si);
                }
            }
        }
        if (createIfNotFound) {
            si = new StepFileTextures(stepName);
            stepFileTextures.add(si);
        } else
            si = null;
        return (si);
    }


    /***********************************************************************************************
     * Process the list of images and load
     * @param bundledVideoFilesInJSONFormat
     * @param pageApproachVersion
     **********************************************************************************************/
    private void processJSON(String bundledVideoFilesInJSONFormat, Version pageApproachVersion) {
        String path;
        JSONObject jsonObject;
        tsLog.d(TAG, "processJSON " + bundledVideoFilesInJSONFormat);

        // Malformed JSON is dropped with no error log, leaving the mode unchanged.
        try {
            jsonObject = new JSONObject(bundledVideoFilesInJSONFormat);
        } catch (JSONException e) {
            return;
        }

        // The load and unload sections are independent: a reply may carry either or both, and a
        // missing key ends only that section through the ignored JSONException, after any steps
        // before it have already run.
        try {
            JSONObject loadJO = jsonObject.getJSONObject("fileLoad");
            String stepName = loadJO.getString("stepName");
            int fileID = loadJO.getInt("fileId");
            String fileName = loadJO.getString("fileName");

            // Creates the step on first sight and sets its frame count before any bitmap is stored
            // for it.
            StepFileTextures sft = getNamed(stepName, true);
            int numVideoFrames = loadJO.getInt("numVideoFrames");
            sft.setNumVideoFrames(numVideoFrames);

            // With root R, bundle folder "B/" and file "f.png" this gives
            // "R/B/Graphics/VideoAsImages/f.png"; no separator is added after the bundle folder,
            // so it has to end with one.
            path = FileManager.getRootFilesDir() + "/" +
                    pageApproachVersion.getBundleFolder() +
                    "Graphics/VideoAsImages/" +
                    fileName;

            loadBitmapToDrawable(path, stepName, fileID);
            // Counted by file id, not by the pool that took the image: a background (-1) adds 1 MB
            // and a frame 512 KB, so from zero the estimate reaches 80 MB after 160 frames.
            textureMemoryUsed += (fileID == -1 ? textureSizeHiRes : textureSizeLoRes);

            // Stop loading once the loaded textures reach the upper memory limit.
            if (textureMemoryUsed >= textureMemoryUpperLimit) {
                setMode(Mode.PAUSED);
            }
        } catch (JSONException ignored) {
        }

        try {
            JSONObject unloadJSON = jsonObject.getJSONObject("fileUnload");
            String stepName = unloadJSON.getString("stepName");
            int fileID = unloadJSON.getInt("fileId");

            // Unloading also creates a missing step, so unloadBitmapFromDrawable() below always
            // finds it.
            StepFileTextures sit = getNamed(stepName, true);
            int numVideoFrames = unloadJSON.getInt("numVideoFrames");
            sit.setNumVideoFrames(numVideoFrames);

            // The same sizes are subtracted: from 80 MB, falling to the 16 MB lower limit takes
            // 128 frames, after which loading resumes even in the middle of an UNLOADING run.
            unloadBitmapFromDrawable(stepName, fileID);
            textureMemoryUsed -= (fileID == -1 ? textureSizeHiRes : textureSizeLoRes);

            // Resume loading once the loaded textures drop to the lower memory limit.
            if (textureMemoryUsed <= textureMemoryLowerLimit) {
                setMode(Mode.LOADING);
            }
        } catch (JSONException ignored) {
        }
    }


    /**
     * Claims an entry from the 16-entry pool for 512-wide images; returns null when none is free
     * or reusable.
     */
    private BitmapPoolEntry createBitmapHiResFromFile(String filename) {
        BitmapPoolEntry bpo;
        tsLog.i(TAG, "createBitmapHiResFromFile(): " + filename);
        bpo = createBitmapFromFile(filename, TOTAL_HIRES_BITMAPS, bitmapPoolHiRes);
        if (bpo == null)
            tsLog.e(TAG, "> error: Out of BitmapPool hi-res entries");
        else {
            tsLog.d(TAG, "> BitmapPoolHiRes, DEBUGID/CREATED/USED: " +
                    Integer.toString(bpo.getDebugId()) + "/" +
                    bitmapsCreated + "/" +
                    bitmapsInUse);
        }

        return (bpo);
    }

    /**
     * Same as the hi-res version but over the 256-entry pool used for every other width.
     */
    private BitmapPoolEntry createBitmapLoResFromFile(String filename) {
        BitmapPoolEntry bpo;
        tsLog.i(TAG, "createBitmapLoResFromFile(): " + filename);
        bpo = createBitmapFromFile(filename, TOTAL_LORES_BITMAPS, bitmapPoolLoRes);
        if (bpo == null)
            tsLog.e(TAG, "> error: Out of BitmapPool lo-res entries");
        else {
            tsLog.d(TAG, "> BitmapPoolLoRes, DEBUGID/CREATED/USED: " +
                    Integer.toString(bpo.getDebugId()) + "/" +
                    bitmapsCreated + "/" +
                    bitmapsInUse);
        }
        return (bpo);
    }


    /***********************************************************************************************
     * Create, or re-use a bitmap from the given BitmapPool.
     * @param totalBitmaps
     * @param bitmapPool
     * @return
     **********************************************************************************************/
    private BitmapPoolEntry createBitmapFromFile(String filename, int totalBitmaps, BitmapPoolEntry[] bitmapPool) {
        BitmapPoolEntry bpo;
        BitmapFactory.Options bfo;

        /* See if we can re-use an existing Bitmap. We can only do this if the bitmap's size
        * is identical.
        * */
        String bpoFilename;

        // First pass: entries that still hold a bitmap but are marked EMPTY. Each is claimed as
        // PENDING and counted in use before decoding, and freed and uncounted again when the
        // decode cannot go into it.
        for (int i = 0; i < totalBitmaps; ++i) {
            bpo = bitmapPool[i];
            if (bpo.getBitmap() != null && bpo.getStatus() == BitmapPoolEntry.Status.EMPTY) {
                bpo.setStatus(BitmapPoolEntry.Status.PENDING);

                ++bitmapsInUse;
                // When the entry last held this same file its bitmap is used as it is, with no
                // decode.
                if (!filename.equals(bpo.getFilename())) {
                    // Decoding into inBitmap needs the new image to fit that bitmap; a mismatch
                    // can show up as an IllegalArgumentException, a null result or a different
                    // bitmap object, and each sends the search to the next entry.
                    bfo = bitmapFactoryOptionsReuse;
                    bfo.inBitmap = bpo.getBitmap();

                    if (bpo.getFilename() == null)
                        bpoFilename = "<none>";
                    else
                        bpoFilename = bpo.getFilename();

                    Bitmap bm;

                    try {
                        bm = BitmapFactory.decodeFile(filename, bfo);
                    } catch (IllegalArgumentException e) {
                        /* The bitmap could not be re-used for this file; try the next entry
                        * */
                        tsLog.e(TAG, "> BitmapFactory returned IllegalArgumentException: " + e.getMessage());
                        tsLog.e(TAG, "> BPO filename/NEW filename: " + bpoFilename + "/" + filename);
                        tsLog.e(TAG, "> Try to re-use next BPO...");
                        bpo.free();
                        --bitmapsInUse;
                        continue;
                    }

                    if (bm == null) {
                        tsLog.e(TAG, "> BitmapFactory returned NULL");
                        tsLog.e(TAG, "> BPO filename/NEW filename: " + bpoFilename + "/" + filename);
                        tsLog.e(TAG, "> Try to re-use next BPO...");
                        bpo.free();
                        --bitmapsInUse;
                        continue;
                    }

                    // A different object is rejected because the entry's drawable was built around
                    // its existing bitmap when it was created, and the new pixels must land in
                    // that bitmap.
                    if (bm != bpo.getBitmap()) {
                        tsLog.e(TAG, "> BitmapFactory returned new creation");
                        tsLog.e(TAG, "> BPO filename/NEW filename: " + bpoFilename + "/" + filename);
                        tsLog.e(TAG, "> Try to re-use next BPO...");
                        bpo.free();
                        --bitmapsInUse;
                        continue;
                    }
                    bpo.setFilename(filename);
                } else {
                    tsLog.i(TAG, "> Filename matched for " + filename);
                }

                /* Success! */
                bpo.setStatus(BitmapPoolEntry.Status.FULL);
                tsLog.i(TAG, "> DEBUGID/CREATED/USED: " +
                        Integer.toString(bpo.getDebugId()) + "/" +
                        bitmapsCreated + "/" +
                        bitmapsInUse);
                return (bpo);

            }
        }

        /* If no existing bitmap could be re-used, create a new bitmap in an empty slot
        * */

        for (int i = 0; i < totalBitmaps; ++i) {
            // Second pass: the first entry with no bitmap gets a freshly decoded mutable bitmap
            // and a new BitmapDrawable; only this path creates drawables and increments
            // bitmapsCreated.
            bpo = bitmapPool[i];
            if (bitmapPool[i].getBitmap() == null) {
                bpo.setStatus(BitmapPoolEntry.Status.PENDING);
                ++bitmapsInUse;

                /* Create a new Bitmap with the creation options, no reuse
                * */
                bfo = bitmapFactoryOptionsCreate;
                bpo.setBitmap(BitmapFactory.decodeFile(filename, bfo));
                bpo.setFilename(filename);
                bpo.setDrawable(new BitmapDrawable(resources, bpo.getBitmap()));
                ++bitmapsCreated;
                bpo.setStatus(BitmapPoolEntry.Status.FULL);

                tsLog.i(TAG, "> DEBUGID/CREATED/USED: " +
                        Integer.toString(bpo.getDebugId()) + "/" +
                        bitmapsCreated + "/" +
                        bitmapsInUse);

                return (bpo);
            }
        }

        tsLog.e(TAG, "ERROR: Out of BitmapPool lo-res entries");
        bpo = null;

        // null tells the caller that neither pass found a usable entry.
        return (bpo);
    }


    private void loadBitmapToDrawable(String pathname, String stepName, int fileID) {
        tsLog.i(TAG, "loadBitmapToDrawable:Loading bitmap to drawable (stepName, fileID, path): " +
                stepName + " " + fileID + " " + pathname);

        StepFileTextures sft = getNamed(stepName, true);
        // Query the image size; 512 wide images go to the hi-res pool.
        BitmapFactory.decodeFile(pathname, bitmapFactoryOptionsQuery);
        BitmapPoolEntry bpo;
        // The bounds-only decode fills outWidth without allocating pixels; widths of 256 or 1024
        // both go to the lo-res pool.
        if (bitmapFactoryOptionsQuery.outWidth == 512)
            bpo = createBitmapHiResFromFile(pathname);
        else
            bpo = createBitmapLoResFromFile(pathname);

        // With no pool entry, the step keeps whatever it held for this slot.
        if (bpo != null) {
            // A file id of -1 is the background, anything else a video frame.
            if (fileID == -1)
                sft.setBackgroundBitmap(bpo);
            else {
                // The entry replaces whatever the step held at index fileID in its frame list.
                sft.getVideoBitmaps().set(fileID, bpo);
            }
        }
    }

    private void unloadBitmapFromDrawable(String step, int fileID) {
        tsLog.i(TAG, "unloadBitmapFromDrawable:Unloading bitmap from drawable (stepName, fileID): " +
                step + " " + fileID + " New textureMemoryUsed Mb: " + textureMemoryUsed / (1024 * 1024));

        // Looks the step up without creating it; processJSON() creates it just before calling
        // this.
        StepFileTextures sit = getNamed(step, false);

        if (sit == null) {
            tsLog.e(TAG, "Could not find step named: " + step);
        } else {
            if (fileID == -1) {
                BitmapPoolEntry bm = sit.getBackgroundBitmap();
                if (bm != null)
                    bm.free();
            } else {
                BitmapPoolEntry bm = sit.getVideoBitmaps().get(fileID);
                if (bm != null)
                    bm.free();
            }
            // The in-use count falls whenever the step exists, whether or not it held an entry for
            // this slot.
            --bitmapsInUse;
        }
    }


    /***********************************************************************************************
     * Stop the update thread and wake it so it can end.
     **********************************************************************************************/
    public void stop() {
        tsLog.d(TAG, "stopThread()");
        updateThread.stop();
        // A PAUSED loop is blocked in wait() and would not otherwise reach the check of its
        // cleared flag.
        synchronized (this) {
            this.notify();
        }
    }

    public void onDestroy(@Nullable PageApproach pageApproach) {
        tsLog.i(TAG, "onDestroy()");
        // reset() calls stop() again, which only clears an already cleared flag; the native
        // manager is reset last, after the Java side has released its entries.
        stop();
        reset(pageApproach);
        JNIHandler.JNI_approachFileManagerReset();
    }

    /***********************************************************************************************
     * Resume from a pause mode
     **********************************************************************************************/
    public void onResume(Version version) {
        // Takes the same path as start(): a running loop is kept and only a PAUSED mode becomes
        // LOADING.
        tsLog.i(TAG, "resume()");
        start(version);
    }

    /***********************************************************************************************
     * Runs the manager's update loop on a background thread.
     **********************************************************************************************/
    private static final class UpdateThread {

        /**
         * The caller and the current loop thread share this flag, and clearing it ends the loop at
         * its next check. Each start gives its thread a new flag, so a stopped thread that has not
         * yet reached its check is not revived by a later start.
         */
        private AtomicBoolean isRunning = new AtomicBoolean(false);
        /**
         * Held weakly so the loop does not keep the manager alive; the loop ends once it is
         * collected.
         */
        private final WeakReference<ApproachFileManager> approachFileManagerRef;
        private final String tag;
        /**
         * Refers only to the last started thread; stop() drops the reference, but the thread runs
         * on until its flag check.
         */
        private Thread thread;

        private UpdateThread(ApproachFileManager approachFileManager, String tag) {
            this.approachFileManagerRef = new WeakReference<ApproachFileManager>(approachFileManager);
            this.tag = tag;
        }

        public void start(final WeakReference<Version> versionWeakReference) {
            tsLog.d(TAG, "thread.start()");
            // A start while the flag is set is ignored; after stop() a new loop may start while
            // the old one finishes its current pass.
            if (isRunning.get()) {
                tsLog.d(TAG, "> already running; ignoring");
            } else {
                final AtomicBoolean running = new AtomicBoolean(true);
                isRunning = running;
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Both weak references are read again on each pass, so the loop ends on
                        // the first pass after the manager or version is collected.
                        while (running.get()) {
                            final ApproachFileManager approachFileManager = approachFileManagerRef.get();
                            final Version version = versionWeakReference.get();
                            if (approachFileManager == null || version == null) {
                                tsLog.d(TAG, "Thread's AFM reference nulled; ending");
                                running.set(false);
                                return;
                            } else {

                                // The loop waits on the manager's monitor until process(),
                                // start() or stop() calls notify. The mode is checked under that
                                // monitor, so a notify cannot fall between the check and the
                                // wait. An interrupt is printed and the loop carries on.
                                synchronized (approachFileManager) {
                                    if (approachFileManager.getMode() == Mode.PAUSED) {
                                        try {
                                            approachFileManager.wait();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                try {
                                    approachFileManager.update(version);
                                    // About 30 passes per second; an exception from update() or
                                    // from the sleep is printed and the loop continues.
                                    Thread.sleep(33);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        tsLog.d(TAG, "thread ending");
                    }
                });
                thread.setName(tag);
                thread.start();
            }
        }

        /*******************************************************************************************
         * Signal the update loop to end.
         ******************************************************************************************/
        public void stop() {
            tsLog.d(TAG, "thread.stop()");
            // Clears only the current loop's flag; a later start() creates a fresh flag and leaves
            // this one cleared.
            isRunning.getAndSet(false);
            thread = null;
        }
    }

    /***********************************************************************************************
     * Tools
     **********************************************************************************************/
    private static final int EMPTY_RESPONSE_LENGTH = 8;

    private static long getAvailableMemory() {

        long heapSize, heapRemaining, nativeUsage, memoryAvailable, maximum;

        heapSize = Runtime.getRuntime().totalMemory();
        heapRemaining = Runtime.getRuntime().freeMemory();
        nativeUsage = Debug.getNativeHeapAllocatedSize();
        maximum = Runtime.getRuntime().maxMemory();
        // Max heap minus Java heap in use minus native allocations: max 256 MB, total 100 MB, free
        // 40 MB and native 30 MB give 256 - 60 - 30 = 166 MB.
        memoryAvailable = maximum - (heapSize - heapRemaining) - nativeUsage;

        tsLog.i(TAGMEM, "HP/HR/NU/MA (Mb): " +
                (heapSize / (1024 * 1024)) + "/" +
                (heapRemaining / (1024 * 1024)) + "/" +
                (nativeUsage / (1024 * 1024)) + "/" +
                (memoryAvailable / (1024 * 1024)));

        // The memory class values are only logged and do not affect the result.
        ActivityManager am = ((ActivityManager) MainApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE));
        tsLog.i(TAGMEM, "MC/LMC (Mb): " +
                am.getMemoryClass() + "/" +
                am.getLargeMemoryClass()
        );

        return (memoryAvailable);
    }


    /**
     * Adds raw byte counts, not megabytes, to the caller's object; a JSONException is logged, and
     * any keys put before it stay.
     */
    public static void getMemoryStatsInJson(JSONObject jo) {
        try {
            jo.put("maxMemory", Runtime.getRuntime().maxMemory());
            jo.put("heapSize", Runtime.getRuntime().totalMemory());
            jo.put("heapRemaining", Runtime.getRuntime().freeMemory());
            jo.put("nativeUsage", Debug.getNativeHeapAllocatedSize());
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }
    }
}
