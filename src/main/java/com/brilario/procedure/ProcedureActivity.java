/*
 * Shows one module of a procedure as two tabs: a procedure fragment and a score fragment, which
 * the tab fragment obtains lazily through getFragments. onStart resolves the Version passed in the
 * intent against the library, loads the module and its procedure, starts a high-priority asset
 * download whose completion refreshes the overview on the UI thread, and registers for library
 * notifications. onStop and finish run a runnable that unregisters once and then turns itself into
 * a no-op. Tapping another module swaps module and version together and refreshes both fragments
 * and the thumbnail strip, and thumbnail bitmaps are recycled in onDestroy.
 */
package com.brilario.procedure;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.common.util.concurrent.Runnables;
import com.squareup.otto.Subscribe;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.events.EventManager;
import com.brilario.library.IDownloadCompletedListener;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Procedure;
import com.brilario.library.Version;
import com.brilario.library.channels.EulaDialog;
import com.brilario.library.channels.EulaDialogListener;
import com.brilario.menu.MenuActivity;
import com.brilario.notification.LibraryNotification;
import com.brilario.tsui.views.TSFragment;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsui.views.tabbing.IFragmentListProvider;
import com.brilario.tsui.views.tabbing.TSTabbingFragment;
import com.brilario.utils.SharingTool;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcedureActivity extends MenuActivity implements TSFragment.TSFragmentListener,
        EulaDialogListener, IFragmentListProvider {

    private static final String TAG = ProcedureActivity.class.getSimpleName();

    /**
     * module, version and procedure describe the current selection; moduleOnClick replaces module
     * and version as a pair, and loadModuleData swaps the intent's version for the library's own
     * instance.
     */
    private Module module;
    private Version version;
    private Procedure procedure;
    private ProcedureScoreFragment moduleScoreFragment;
    private ProcedureFragment procedureFragment;
    private TSTabbingFragment tabFragment;
    /**
     * Built once on the first getFragments call and reused after that, so the fragment fields keep
     * pointing at the instances the tabs show.
     */
    private List<TSFragment> contentFragments;
    /**
     * These are null until onCreateOptionsMenu runs, which is why every update of them checks for
     * null first.
     */
    private TSTextView bookmarkIcon, bookmarkText;
    private Bitmap moduleBannerBitmap;
    private List<Bitmap> thumbnails;
    /**
     * Handed to the simulation activity as "isLearn" once the EULA dialog finishes.
     */
    private boolean isLearnMode = true;
    /**
     * When both flags are true, back closes the whole task instead of returning to an earlier
     * screen.
     */
    private boolean isFromDeeplink, isFromGoogleIndexing;
    private boolean isScorePage    = false;

    /**
     * Starts as a no-op so that onStop or finish before any registration does nothing; once it has
     * unregistered, it swaps itself back to a no-op so that the unregister happens once per
     * onStart.
     */
    private Runnable unregisterFromEventBusRunnable = Runnables.doNothing();

    public static final int READ_EXTERNAL_FOR_SIDELOADING_PERMISSION_CALLBACK = 123;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setIsMenuButton(false);
        // The tab fragment only receives its fragment provider in onStart, so no tab content is
        // requested during creation.
        this.setContentView(R.layout.tabbing_layout);
        this.tabFragment = new TSTabbingFragment();
        final FragmentManager fm = this.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.tabbingLayout, this.tabFragment).commit();
    }

    @Override
    protected void onStart() {
        // The provider must be set before anything asks the tab fragment for its content, since
        // the tabs come from getFragments.
        this.tabFragment.setFragmentListProvider(this);

        // On a first start both fragments are still null and nothing happens; on a restart,
        // listeners are attached again to the existing fragments.
        this.updateFragmentListenersIfNeeded();

        // Short-circuit order matters: loadModuleData reads this.version, so it runs only after
        // loadIntentData has found one. Failure on either step backs out of the screen.
        if(!this.loadIntentData() || !this.loadModuleData())
            this.onBackPressed();
        else { // All is well!
            // Selects the score tab; given the order built in getProcedureTabFragments, its index
            // is 1.
            if (this.isScorePage && tabFragment != null)
                tabFragment.setContentCurrentItem(this.getFragments().indexOf(this.moduleScoreFragment));

            // A weak reference, so a pending download does not keep a closed activity alive.
            final WeakReference<ProcedureActivity> weakThis = new WeakReference<ProcedureActivity>(this);
            this.version.downloadAssetsIfRequired(this.getFilesDir(), HTTPManager.DownloadPriority.HIGH_PRIORITY, new IDownloadCompletedListener() {
                @Override
                public void onDownloadCompleted() {
                    tsLog.i(TAG, "overview download completed");

                    final ProcedureActivity strongThis = weakThis.get();
                    if (strongThis != null) {
                        tsLog.i(TAG, "> updating procedure layout");
                        strongThis.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback can arrive after the user has left, and touching
                                // the fragment of a destroyed activity would fail.
                                if (!strongThis.isDestroyed() && !strongThis.isFinishing()) {
                                    strongThis.updateProcedureFragmentOverviewContent();
                                }
                            }
                        });
                    }
                }
            });
        }

        // Listen for library notifications even if loading the data failed
        LibraryManager.LibraryNotificationCenter.register(this);

        final WeakReference<ProcedureActivity> weakThis;
        weakThis = new WeakReference<ProcedureActivity>(this);

        // Captures this activity weakly; a fresh runnable replaces the previous one on every
        // onStart, pairing it with the registration just made.
        this.unregisterFromEventBusRunnable = new Runnable() {
            public void run() {
                ProcedureActivity strongThis = weakThis.get();
                LibraryManager.LibraryNotificationCenter.unregister(strongThis);
                // Resetting to a no-op makes a later onStop or finish skip the unregister.
                strongThis.unregisterFromEventBusRunnable = Runnables.doNothing();
            }
        };

        // super.onStart runs only after the listeners and the subscription are in place.
        super.onStart();
    }

    private void updateProcedureFragmentOverviewContent() {
        // procedureFragment exists only once getFragments has built the tabs.
        this.procedureFragment.updateOverviewContent();
    }

    private void updateFragmentListenersIfNeeded() {
        // Fragments hold the activity only weakly, so a retained fragment cannot keep it alive.
        WeakReference<TSFragment.TSFragmentListener> weakReferenceListener = new WeakReference<TSFragment.TSFragmentListener>(this);
        if (this.moduleScoreFragment != null)
            this.moduleScoreFragment.setListener(weakReferenceListener);
        if (this.procedureFragment != null)
            this.procedureFragment.setListener(weakReferenceListener);
    }

    @Override
    protected void onStop() {
        this.unregisterEventBusSubscription();
        super.onStop();
    }

    public void updateBookmarkIcon(boolean isBookmarked) {
        // Picks one of two glyph strings and one of two labels from the bookmark state; both views
        // are missing until the menu has been inflated.
        if (this.bookmarkIcon != null) {
            this.bookmarkIcon.setText(isBookmarked ? "S" : "s");
        }
        if (this.bookmarkText != null) {
            this.bookmarkText.setText(isBookmarked ? getString(R.string.bookmarked) : getString(R.string.bookmark));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory at once rather than waiting for garbage collection; the
        // null check covers a bitmap that was never set.
        if (this.moduleBannerBitmap != null && !this.moduleBannerBitmap.isRecycled()) {
            this.moduleBannerBitmap.recycle();
            this.moduleBannerBitmap = null;
        }
        if (thumbnails != null) {
            // Entries may be null when decodeFile could not read an icon, so those are skipped.
            for (Bitmap b : thumbnails) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            thumbnails.clear();
            thumbnails = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.procedure_menu, menu);

        // The bookmark and share items show custom action views, so their clicks are wired
        // directly on those views.
        setMenuItemOnClickListener(menu, R.id.bookmark);
        setMenuItemOnClickListener(menu, R.id.share);

        final ActionBar actionbar = this.getSupportActionBar();
        if(actionbar != null) {
            actionbar.setElevation(0f);
        }

        bookmarkIcon = (TSTextView)menu.findItem(R.id.bookmark).getActionView().findViewById(R.id.bookmarkIcon);
        bookmarkText = (TSTextView)menu.findItem(R.id.bookmark).getActionView().findViewById(R.id.bookmarkText);
        // module is null when loading failed, in which case the icon keeps its layout state.
        if (module != null) {
            this.updateBookmarkIcon(module.getFavourited());
        }

        return super.onCreateOptionsMenu(menu);
    }

    private void setMenuItemOnClickListener(Menu menu, final int itemId) {
        final WeakReference<ProcedureActivity> weakThis = new WeakReference<ProcedureActivity>(this);
        MenuItem item = menu.findItem(itemId);
        // The listener holds the activity weakly, so the menu's views do not keep it alive.
        item.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcedureActivity strongThis = weakThis.get();
                if (strongThis != null) {
                    strongThis.menuItemOnClick(v);
                }
            }
        });
    }

    private void menuItemOnClick(View v) {
        String modName = version.getCodename();
        int modVersion = version.getVersionCode();
        // Bookmark toggles the favourite state and tells the library about it; share bumps a
        // counter and opens the share flow. Each branch logs a ButtonPressed event.
        switch (v.getId()) {
            case R.id.bookmark:
                JSONObject jo = new JSONObject();
                try {
                    // The branch follows the state before the toggle: an unbookmarked module is
                    // set as favourite, and only that case shows a toast.
                    if (!module.getFavourited()) {
                        jo.put("button_name", "LibraryFavourite");
                        Brain.processMessageRespond("{\"target\":\"library\",\"setFavourite\":\"" + modName + "\"}");

                        String toastMessage = String.format(getString(R.string.libraryToastModuleBookmarked), procedure.getTitle());
                        final Toast toast = Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        jo.put("button_name", "LibraryUnfavourite");
                        Brain.processMessageRespond("{\"target\":\"library\",\"clearFavourite\":\"" + modName + "\"}");
                    }

                    jo.put("module_name", modName);
                    jo.put("module_version", modVersion);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }

                // Logged even when a put failed, carrying whatever fields made it in.
                EventManager.getInstance().logEvent("ButtonPressed", jo);

                // The local flag flips only after the library message is sent, and the icon and
                // the Bookmark event both read the new value.
                this.module.setFavourited(!this.module.getFavourited());
                this.updateBookmarkIcon(this.module.getFavourited());

                JSONObject moduleBookmarkChangeEvent = new JSONObject();
                try {

                    moduleBookmarkChangeEvent.put("bookmark", this.module.getFavourited());
                    moduleBookmarkChangeEvent.put("type", "module");
                    moduleBookmarkChangeEvent.put("item_id", modName);
                    EventManager.getInstance().logEvent("Bookmark", moduleBookmarkChangeEvent);

                } catch (org.json.JSONException e) {
                    tsLog.d(TAG, "menuItemOnClick(_): [" + e + "] while logging the event!");
                }
                break;
            case R.id.share:
                // A share count of -1 is left as it is; any other value goes up by one, so 4
                // becomes 5.
                if (this.module.getShares() != -1)
                    this.module.setShares(this.module.getShares() + 1);
                jo = new JSONObject();
                try {
                    jo.put("button_name", "share");
                    jo.put("module_name", modName);
                    jo.put("module_version", modVersion);
                } catch (JSONException e) {
                    tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                }

                EventManager.getInstance().logEvent("ButtonPressed", jo);
                SharingTool.performShareVersion(v.getContext(), this.version, -1);
                break;
        }
    }

    /**
     * Creates the procedure and performance tab fragments.
     */
    private List<TSFragment> getProcedureTabFragments() {
        // Creates new fragment instances on each call; getFragments caches the result, so this
        // runs once per activity.
        this.procedureFragment = ProcedureFragment.newInstance();
        this.procedureFragment.setTitle(this.getResources().getString(R.string.procedureSimulationTitle));

        this.moduleScoreFragment = ProcedureScoreFragment.newInstance();
        this.moduleScoreFragment.setTitle(this.getResources().getString(R.string.procedurePerformanceTitle));

        List<TSFragment> fragments = new ArrayList<TSFragment>();
        fragments.add(this.procedureFragment);
        fragments.add(this.moduleScoreFragment);
        // The fragments exist only from this point, so their listeners can be attached now.
        this.updateFragmentListenersIfNeeded();
        return fragments;
    }

    public boolean setSelectedPosition(int pos) {
        // True only when both fragments exist and both accept the position; if the procedure
        // fragment refuses, the score fragment is never asked.
        return this.procedureFragment != null && this.moduleScoreFragment != null
                && this.procedureFragment.setSelectedPosition(pos)
                && this.moduleScoreFragment.setSelectedPosition(pos);
    }


    public ProcedureActivity() {}

    private boolean loadIntentData() {
        Bundle bun = getIntent().getExtras();
        // The intent's Version is used only for its codename; loadModuleData replaces it with the
        // library's entry.
        version = (Version) bun.getSerializable("currentversion");

        if (version == null) {
            return false;
        }

        // getBoolean gives false for a missing key, so flags absent from the intent count as off.
        this.isFromDeeplink = bun.getBoolean("isFromDeeplink");
        this.isFromGoogleIndexing = bun.getBoolean("isFromGoogleIndexing");
        this.isScorePage = bun.getBoolean("isScorePage");
        return true;
    }

    private boolean loadModuleData() {
        // Swaps in the version the library holds under the same codename, then looks up the module
        // under that codename.
        this.version = LibraryManager.getVersionNamed(this.version.getCodename());
        if(this.version != null) {
            this.module = LibraryManager.getModuleNamed(this.version.getCodename());
            if(this.module != null) {
                this.procedure = this.module.getProcedure();
                if (this.procedure != null) {
                    try {
                        // Adds module and procedure keys to the event data of this page.
                        this.pageEventDict.put("module_code", this.version.getCodename());
                        this.pageEventDict.put("module_version", this.version.getVersionCode());
                        this.pageEventDict.put("procedure_code", this.procedure.getCodename());
                    } catch (JSONException e) {
                        tsLog.e(TAG, "Error setting up event: " + e.getMessage());
                    }

                    // On a restart the menu may already exist, so the icon is brought up to date
                    // here as well.
                    if (this.bookmarkIcon != null) {
                        this.bookmarkIcon.setText(this.module.getFavourited() ? "S" : "s");
                    }

                    return true;
                }
            }
        }

        // A null at any step (version, module or procedure) fails the load, and onStart then backs
        // out.
        return false;
    }


    @Subscribe
    public void getMessage(LibraryNotification msg)
    {
        // Only a finished thumbnail download for the version currently shown causes a reload;
        // notifications for other versions are ignored.
        if(msg.getNotification() == LibraryNotification.Type.THUMBNAIL_DOWNLOAD_COMPLETE  && msg.getVersion().getCodename().equals(version.getCodename())) {
            setProcedureTreeThumbnail(R.id.procedureLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with the ones below it in the task that
        // share its affinity.
        if(this.isFromDeeplink && this.isFromGoogleIndexing) finishAffinity();
        else super.onBackPressed();
    }


    // Stop listening to library notifications before the activity goes away
    public void finish() {
        // Unregisters before finishing; after onStop has already done so, the runnable is a no-op.
        this.unregisterEventBusSubscription();
        super.finish();
        // Zero resources turn off the transition animation.
        this.overridePendingTransition( 0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rather than updating this instance, the screen is closed and restarted with the new
        // intent, so onCreate and onStart read its extras afresh.
        this.finish();
        this.startActivity(intent);
    }

    private synchronized void setProcedureTreeThumbnail(int id) {
        if(thumbnails != null)
            thumbnails.clear();
        // A new list replaces the old one on each call, and its entries follow the order of
        // procedure.getModules().
        thumbnails = new ArrayList<Bitmap>();
        for(Module m : procedure.getModules()) {
            Version v = LibraryManager.getVersionNamed(m.getCodename());
            // Modules with no library version are skipped, so the list can hold fewer entries than
            // the procedure has modules; a file that cannot be decoded adds null.
            if(v != null) {
                String link = v.getThumbnailFolder() + "icon.jpg";
                Bitmap b = BitmapFactory.decodeFile(this.getFilesDir() + "/" + link);
                thumbnails.add(b);
            }
        }
        // Only the fragment matching the id receives the list; any other id decodes the icons and
        // delivers them nowhere.
        switch(id) {
            case R.id.scoreLayout:
                moduleScoreFragment.setProcedureTreeThumbnail(thumbnails, module.getProcedureModuleId());
                break;
            case R.id.procedureLayout:
                procedureFragment.setProcedureTreeThumbnail(thumbnails, module.getProcedureModuleId());
                break;
        }
    }

    public void updateFragmentView(int id) {
        switch (id){
            case R.id.scoreLayout:
                // A fragment that is detached or being removed is skipped; it gets a new Version
                // built from the current one.
                if (this.moduleScoreFragment != null && !this.moduleScoreFragment.isDetached() && !this.moduleScoreFragment.isRemoving())
                    this.moduleScoreFragment.setContent(new Version(this.version));
                break;
            case R.id.procedureLayout:
                if (this.procedureFragment != null && !this.procedureFragment.isDetached() && !this.procedureFragment.isRemoving()) {
                    this.procedureFragment.setContent(new Version(this.version));
                    // The pager is rebuilt around the current module's position within the
                    // procedure.
                    this.procedureFragment.setModulePagerAdapter(this.procedure, this.module.getProcedureModuleId());
                }
                break;
        }
        // Runs for every call, so moduleOnClick decodes the icons once per tab.
        setProcedureTreeThumbnail(id);
    }

    public void moduleOnClick(int pos) {
        // The version is looked up by the new module's codename; a module whose version the
        // library does not know is ignored.
        final Module selectedModule = this.procedure.getModules().get(pos);
        // pos must be a valid index into the procedure's modules, or get throws.
        final Version selectedVersion = LibraryManager.getVersionNamed(selectedModule.getCodename());
        if (selectedVersion == null)
            return;
        // Module and version are replaced only together, after the lookup succeeded, so they never
        // point at different modules.
        this.module = selectedModule;
        this.version = selectedVersion;
        // Both tabs are refreshed, procedure first, and then the bookmark state of the new module
        // is shown.
        this.updateFragmentView(R.id.procedureLayout);
        this.updateFragmentView(R.id.scoreLayout);
        updateBookmarkIcon(this.module.getFavourited());
    }

    public Module getModule() { return this.module; }

    public Version getVersion() {
        return this.version;
    }

    public void setLearnMode(boolean learnMode) {
        this.isLearnMode = learnMode;
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    @Override
    public void onFinishEulaDialog(boolean isAccepted, EulaDialog.EULA_FROM from) {
        // Opens the simulation activity with the current version and learn mode.
        final Intent intent = new Intent(this, TSActivityPageInfo.SIMULATION.getActivityClass());
        intent.putExtra("currentversion", this.getVersion());
        intent.putExtra("isLearn", isLearnMode);
        this.startActivity(intent);
    }

    private void unregisterEventBusSubscription() {
        // Unregisters at most once per onStart, because the runnable resets itself.
        this.unregisterFromEventBusRunnable.run();
    }

    @Override
    public List<TSFragment> getFragments() {
        // Built on the first call and returned unchanged after that.
        if (this.contentFragments == null)
            this.contentFragments = getProcedureTabFragments();
        return this.contentFragments;
    }

    @Override
    public TSActivityPageInfo getActivityPageInfo() {
        return TSActivityPageInfo.PROCEDURE;
    }
}
