/*
 * Models a stream card suggesting a library procedure and binds it to a recycled holder: a pager
 * of the procedure's modules, a specialty tag, title, badge and a footer with bookmark and share
 * actions. init resolves the module and version from the Gson-filled details and must run before
 * updateView. isSaved asks the Brain for favourites on a background task and answers on the UI
 * thread; setSaved writes a change back and may refresh the stream. selectedPage is shared by the
 * pager listener, footer clicks and setSaved, and listeners reach item and holder only through
 * weak references.
 */
package com.brilario.stream.models;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.brilario.R;
import com.brilario.adjust.AdjustManager;
import com.brilario.brain.Brain;
import com.brilario.brain.BrainMessageTask;
import com.brilario.events.EventManager;
import com.brilario.library.LibraryManager;
import com.brilario.library.ProcedureTileManager;
import com.brilario.library.Version;
import com.brilario.stream.IStreamController;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.stream.controller.StreamDataType;
import com.brilario.stream.controller.StreamItemAdapter;
import com.brilario.stream.layout.StreamFeedFooterLinearLayout;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback;
import com.brilario.tsui.views.TSTextView;
import com.brilario.tsui.views.TSViewPager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.SharingTool;
import com.brilario.utils.tsLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Data model to represent json data for a suggested module notification for My stream.
 */
public class StreamSuggested extends StreamItem implements ProcedureTileManager.ProcedureListener {
    /**
     * Android log system flag
     */
    private static final String LOG_TAG = StreamSuggested.class.getSimpleName();

    /**
     * Filled by Gson; carries the name of the suggested module that init looks up.
     */
    @Expose
    private Details details;
    /**
     * Module found by that name in init; when it is null, updateView skips the pager, tag, title,
     * badge and bookmark setup.
     */
    private com.brilario.library.Module module;
    /**
     * Version found by the same name; the share action does nothing while it is null.
     */
    private Version vers;
    /**
     * Index of the current pager page within the procedure's module list, reset from
     * getProcedureModuleId on each bind; onPageSelected updates it, and footer bookmark clicks and
     * setSaved act on the module at this index.
     */
    private int selectedPage;

    /**
     * Receives the answer of an asynchronous favourites lookup; isSaved calls it on the UI thread.
     */
    private interface IIsSavedCallback {
        public void isSaved(boolean isSaved);
    }

    public StreamSuggested(StreamItem si) {
        super(si);
    }

    @Override
    public StreamItem init() {
        // Precondition: details must already be set, since its module name keys both lookups
        // below.
        setType(StreamDataType.STREAM_ITEM_TYPE_MSG_SUGGESTED_MODULE.getType());
        // Either lookup may return null; updateView and the share action check for that before
        // use.
        module = LibraryManager.getModuleNamed(details.getModule());
        vers = LibraryManager.getVersionNamed(details.getModule());
        return this;
    }

    @Override
    public void updateView(StreamItemAdapter.ViewHolder vh) {
        // Holders of any other type are left untouched.
        if (vh instanceof SuggestedHolder) {
            final SuggestedHolder suggestedHolder = (SuggestedHolder) vh;
            // Weak references keep the listeners and background callbacks from holding the holder
            // and this item alive after the list lets them go.
            final WeakReference<SuggestedHolder> weakSuggestedHolder = new WeakReference<>(suggestedHolder);
            final WeakReference<StreamSuggested> weakThis = new WeakReference<>(this);
            Context context = vh.v.getContext();
            // Records the current binding so async results started for an earlier item can see
            // that the holder has been reused and discard themselves.
            suggestedHolder.boundItem = this;
            // A recycled holder still carries the listener added for its previous item; removing
            // it first keeps that item's selectedPage and bookmark logic from reacting to this
            // item's pages.
            if (suggestedHolder.pageChangeListener != null) {
                suggestedHolder.vpProcedureImages.removeOnPageChangeListener(suggestedHolder.pageChangeListener);
                suggestedHolder.pageChangeListener = null;
            }

            if (module != null) {
                // ptm supplies the pager adapter and the badge for the module's procedure.
                ProcedureTileManager ptm = new ProcedureTileManager(module.getProcedure());

                suggestedHolder.tvInterestTag.setVisibility(View.VISIBLE);
                // Starts on the page of the suggested module itself, so setCurrentItem below opens
                // the pager there.
                selectedPage = module.getProcedureModuleId();

                // When the tag wraps past one line, shrinks it to the text_very_very_small
                // dimension, applied in pixels.
                suggestedHolder.tvInterestTag.setOnLayoutListener(new TSTextView.OnLayoutListener(){
                    @Override
                    public void onLayoutChanged(TextView textView) {
                        final SuggestedHolder strongSuggestedHolder = weakSuggestedHolder.get();
                        if (strongSuggestedHolder != null && textView.getLineCount()>1) {
                            int textSize = textView.getContext()
                                    .getResources()
                                    .getDimensionPixelSize(R.dimen.text_very_very_small);
                            strongSuggestedHolder.tvInterestTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }
                    }
                });

                // Clears text left from a previous binding, since the lookup below answers later,
                // or is not made at all when there are no specialty UIDs.
                suggestedHolder.tvInterestTag.setText("");
                if(!module.getSpecialtyUids().isEmpty()) {
                    ContentDataSource.getContentDataSource().getSpecialtyNamesForSpecialtyUids(
                            module.getSpecialtyUids(),
                            new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback() {

                                @Override
                                public void onResult(@NonNull Map<String, String> specialties) {
                                    // Joins the specialty names with single spaces in the map's
                                    // value order: names "A" and "B" give specialtiesToLoopAmount
                                    // 1, the loop appends "A ", and the tail appends "B", giving
                                    // "A B". An empty map gives -1, so the loop never runs and the
                                    // isEmpty check skips the tail.
                                    List<String> specs = new ArrayList<String>(specialties.values());
                                    StringBuilder buff = new StringBuilder();
                                    int specialtiesToLoopAmount = specialties.size()-1;
                                    for (int i = 0; i < specialtiesToLoopAmount; i++) {
                                        buff.append(specs.get(i)).append(" ");
                                    }
                                    if(!specialties.isEmpty()){
                                        buff.append(specs.get(specialtiesToLoopAmount));
                                    }
                                    SuggestedHolder strongSuggestedHolder = weakSuggestedHolder.get();
                                    // Applies the text only if the holder still shows this item.
                                    if (strongSuggestedHolder != null && strongSuggestedHolder.boundItem == StreamSuggested.this) {
                                        strongSuggestedHolder.tvInterestTag.setText(buff.toString());
                                    }
                                }
                            });
                }

                // The adapter reports procedure events back to this item through its
                // ProcedureListener interface.
                PagerAdapter adapter = ptm.newInstanceAdapter(context, module).setProcedureListener(this);
                suggestedHolder.vpProcedureImages.setAdapter(adapter);

                suggestedHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(final int position) {
                        final StreamSuggested strongThis = weakThis.get();
                        if (strongThis != null) {
                            // A position equal to selectedPage means nothing changed, as when the
                            // setCurrentItem call below lands on the page already chosen at bind
                            // time.
                            if (position == strongThis.selectedPage) {
                                tsLog.d(StreamSuggested.LOG_TAG, "onPageSelected(" + position + "): duplicated call, Exit!");
                            } else {
                                tsLog.v(StreamSuggested.LOG_TAG, "onPageSelected(" + position + "): Enter");
                                // A position beyond the current module list is treated as detached
                                // from the current view state and ignored, which keeps
                                // get(position) below in range.
                                if (position >= strongThis.module.getProcedure().getModules().size()) {
                                    tsLog.d(StreamSuggested.LOG_TAG, "onPageSelected(" + position + "): " +
                                            "listener call detached from current view state, Exit!");
                                } else {
                                    // Set before the lookup starts, so a footer click while it
                                    // runs already targets the new page.
                                    strongThis.selectedPage = position;
                                    strongThis.isSaved(strongThis.module.getProcedure().getModules().get(position).getCodename(), new IIsSavedCallback() {
                                        @Override
                                        public void isSaved(final boolean isSaved) {
                                            tsLog.v(StreamSuggested.LOG_TAG, "onPageSelected(" + position + ")::isSaved callback(" + isSaved + "): Enter");
                                            SuggestedHolder strongSuggestedHolder = weakSuggestedHolder.get();
                                            // Touches the footer only when its bookmark state
                                            // differs from the looked-up one.
                                            if (strongSuggestedHolder != null &&
                                                    isSaved != strongSuggestedHolder.llFooter.isBookmarked()) {
                                                tsLog.d(StreamSuggested.LOG_TAG, "onPageSelected(" + position + ")::isSaved callback(" + isSaved + "): updating llFooter");
                                                strongSuggestedHolder.llFooter.setBookmarked(isSaved);
                                            }
                                            tsLog.v(StreamSuggested.LOG_TAG, "onPageSelected(" + position + ")::isSaved callback(" + isSaved + "): Exit");
                                        }
                                    });
                                    tsLog.v(StreamSuggested.LOG_TAG, "onPageSelected(" + position + "): Exit");
                                }
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                // Added before setCurrentItem so the initial selection reaches the listener and is
                // then dropped by the duplicate check.
                suggestedHolder.vpProcedureImages.addOnPageChangeListener(suggestedHolder.pageChangeListener);

                // With padding not clipped, the pager draws pages into its side padding, so
                // neighbouring pages show at the edges.
                suggestedHolder.vpProcedureImages.setClipToPadding(false);
                suggestedHolder.vpProcedureImages.setCurrentItem(selectedPage);

                // Side padding is the news margin minus the item padding, in pixels; for example a
                // 16 px margin and 4 px item padding leave 12 px on each side.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.news_margin)- context.getResources().getDimensionPixelSize(R.dimen.news_item_padding);

                suggestedHolder.vpProcedureImages.setPadding(padding, 0, padding, 0);

                suggestedHolder.tvTitle.setText(module.getProcedure().getTitle());
                ptm.setBadge(((SuggestedHolder) vh).ivBadge);

                // Shows the bookmark state of the suggested module on bind; the result is applied
                // only while the holder is still bound to this item.
                isSaved(module.getCodename(), new IIsSavedCallback(){
                    @Override
                    public void isSaved(final boolean isSaved) {
                        tsLog.v(StreamSuggested.LOG_TAG, "updateView(_): updating llFooter(" + isSaved + "): Enter");
                        SuggestedHolder strongSuggestedHolder = weakSuggestedHolder.get();
                        if (strongSuggestedHolder != null && strongSuggestedHolder.boundItem == StreamSuggested.this) {
                            strongSuggestedHolder.llFooter.setBookmarked(isSaved);
                        }
                        tsLog.v(StreamSuggested.LOG_TAG, "updateView(_): updating llFooter(" + isSaved + "): Exit");
                    }
                });
            }

            // Set on every bind, even without a module, so the footer never keeps a previous
            // item's handlers; both handlers do nothing once this item has been collected.
            suggestedHolder.llFooter.setOnItemClickListener(new StreamFeedFooterLinearLayout.OnItemClickListener() {
                @Override
                public void onPositiveClickListener(View view) {
                    final StreamSuggested strongThis = weakThis.get();
                    if (strongThis!=null && strongThis.module != null){
                        tsLog.v(StreamSuggested.LOG_TAG, "llFooter::onPositiveClickListener(_): Enter");
                        // Toggles the bookmark: reads whether the module on the selected page is
                        // saved, then shows and stores the opposite, so a saved module becomes
                        // unsaved and an unsaved one saved.
                        strongThis.isSaved(
                                strongThis.module.getProcedure().getModules().get(strongThis.selectedPage).getCodename(),
                                new IIsSavedCallback() {
                                    @Override
                                    public void isSaved(final boolean isSaved) {
                                        tsLog.v(StreamSuggested.LOG_TAG, "llFooter::onPositiveClickListener(_)::callback(" + isSaved + "): Enter");
                                        SuggestedHolder strongSuggestedHolder = weakSuggestedHolder.get();
                                        if (strongSuggestedHolder!=null) {
                                            strongSuggestedHolder.llFooter.setBookmarked(!isSaved);
                                        }
                                        // strongThis is captured by this callback, so the item
                                        // stays reachable until it runs.
                                        strongThis.setSaved(!isSaved);
                                        tsLog.v(StreamSuggested.LOG_TAG, "llFooter::onPositiveClickListener(_)::callback(" + isSaved + "): Exit");
                                    }
                                });
                        tsLog.v(StreamSuggested.LOG_TAG, "llFooter::onPositiveClickListener(_): Exit");
                    }
                }
                @Override
                public void onNegativeClickListener(View view) {
                    final StreamSuggested strongThis = weakThis.get();
                    // Sharing needs the version found in init; without it the click is ignored.
                    if (strongThis!=null && strongThis.vers != null) {
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("button_name", "LibraryShare");
                            jo.put("module_name", strongThis.vers.getCodename());
                            jo.put("module_version", strongThis.vers.getVersionCode());
                        } catch (JSONException e) {
                            tsLog.e("???", "Error setting up event: " + e.getMessage());
                        }
                        // The event is logged even if filling its JSON failed partway, with
                        // whatever fields were already set.
                        EventManager.getInstance().logEvent("ButtonPressed", jo);
                        AdjustManager.trackEvent(AdjustManager.AdjustEventId.share);
                        SharingTool.performShareVersion(view.getContext(), strongThis.vers, 0);
                    }
                }
            });

        }
    }

    @Override
    public void onCardClicked() {
        // Reports the click with a null argument; no navigation starts here.
        sendStreamItemClickedEvent(null);
    }

    public static View getView(ViewGroup vg) {
        // Inflated without attaching, leaving the adapter to add the row to its parent.
        return LayoutInflater.from(vg.getContext()).inflate(R.layout.stream_rowsuggested, vg, false);
    }

    @Override
    public Details getDetails() {
        return details;
    }

    public void setDetails(Details d) {
        details = d;
    }

    /**
     * Queues a getFavourites Brain message and, when the task reaches its final state, scans the
     * response on the UI thread for moduleCodename. The callback gets true on the first match and
     * false when nothing matches or the JSON cannot be parsed.
     */
    private void isSaved(final String moduleCodename, final IIsSavedCallback callback) {
        tsLog.v(StreamSuggested.LOG_TAG, "isSaved(" + moduleCodename + "," + callback + "): Enter");
        final BrainMessageTask getFavouritesTask = new BrainMessageTask("{\"target\":\"library\",\"action\":\"getFavourites\"}");
        BackgroundTaskManager.getInstance().addTask(getFavouritesTask.setFinalStateRunnable(
                new Runnable() {
                    @Override
                    public void run() {
                        tsLog.v(StreamSuggested.LOG_TAG, "isSaved(" + moduleCodename + "," + String.valueOf(callback) + ")::callback, Enter");
                        boolean returnValue = false;
                        try {
                            // Expects an object whose library array lists favourited module
                            // codenames as strings.
                            JSONObject getFavouritesResult = new JSONObject(getFavouritesTask.getResult());
                            JSONArray favouritedModuleCodenames = getFavouritesResult.getJSONArray("library");
                            for (int i = 0; i < favouritedModuleCodenames.length(); i++) {
                                String favouritedModuleCodename = favouritedModuleCodenames.getString(i);
                                if (moduleCodename.equals(favouritedModuleCodename)) {
                                    returnValue = true;
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            tsLog.w(StreamSuggested.LOG_TAG, "isSaved(_,_)::callback, [" + e + "] while parsing JSON response!");
                        }
                        callback.isSaved(returnValue);
                        tsLog.v(StreamSuggested.LOG_TAG, "isSaved(" + moduleCodename + "," + String.valueOf(callback) + ")::callback, Exit(" + returnValue + ")");
                    }
                }, ThreadType.UI_THREAD));
        tsLog.v(StreamSuggested.LOG_TAG, "isSaved(_,_): Exit");
    }

    @Override
    public void setSaved(boolean isSaved) {
        tsLog.v(StreamSuggested.LOG_TAG, "setSaved(" + isSaved + "): Enter");
        com.brilario.library.Module modle = module.getProcedure().getModules().get(selectedPage);
        final String moduleCodename = modle.getCodename();
        // The local flag changes at once, before the Brain message is processed.
        modle.setFavourited(isSaved);
        JSONObject clickEvent = new JSONObject();
        try {
            clickEvent.put("bookmark", isSaved);
            clickEvent.put("type", "module");
            clickEvent.put("item_id", moduleCodename);
            // A JSON failure skips only the analytics event; the favourite is still changed below.
            EventManager.getInstance().logEvent("Bookmark", clickEvent);
        } catch (JSONException je) {
            tsLog.d(StreamSuggested.LOG_TAG, "setSaved(_): [" + je + "] while logging the event!");
        }
        if (isSaved) {
            String brainMessage = "{\"target\":\"library\",\"setFavourite\":\"" + moduleCodename + "\"}";
            BackgroundTaskManager.getInstance().addTask(new BrainMessageTask(brainMessage));
        } else {
            // Written on the background thread and read in the UI-thread runnable, hence an atomic
            // counter.
            final AtomicInteger savedModulesCount = new AtomicInteger(0);
            String brainMessage = "{\"target\":\"library\",\"clearFavourite\":\"" + moduleCodename + "\"}";
            // Before delegating to the normal message handling, the RUNNING step fetches the
            // favourites directly and counts those matching any module of this procedure, stopping
            // at two because only "fewer than two" matters afterwards.
            BackgroundTaskManager.getInstance().addTask(new BrainMessageTask(brainMessage) {
                                                            @Override
                                                            public Object handleProcessInBackgroundThread(TaskState state, Object arg) {
                                                                if (TaskState.RUNNING == state) {
                                                                    String getFavouritesBrainMessage = "{\"target\":\"library\",\"action\":\"getFavourites\"}";
                                                                    String getFavouritesResult = Brain.processMessageRespond(getFavouritesBrainMessage);
                                                                    try {
                                                                        JSONObject getFavouritesResultObject = new JSONObject(getFavouritesResult);
                                                                        JSONArray favouritedModuleCodenames = getFavouritesResultObject.getJSONArray("library");
                                                                        loopFavouritedModuleCodenames:
                                                                        for (int i = 0; i < favouritedModuleCodenames.length(); i++) {
                                                                            String favouritedModuleCodename = favouritedModuleCodenames.getString(i);
                                                                            // A favourite codename matching several modules of
                                                                            // the procedure counts once per match.
                                                                            for (com.brilario.library.Module module : StreamSuggested.this.module.getProcedure().getModules()) {
                                                                                if (module.getCodename().equals(favouritedModuleCodename)) {
                                                                                    if (2 == savedModulesCount.incrementAndGet()) {
                                                                                        break loopFavouritedModuleCodenames;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    } catch (JSONException e) {
                                                                        tsLog.w(StreamSuggested.LOG_TAG, "isSaved(_,_)::callback, [" + e + "] while parsing JSON response!");
                                                                    }
                                                                }
                                                                return super.handleProcessInBackgroundThread(state, arg);
                                                            }
                                                        }.setFinalStateRunnable(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            tsLog.v(StreamSuggested.LOG_TAG, "setSaved(false): Brain message processed: Enter");
                                            // With fewer than two matches the stream list is
                                            // reloaded; with two or more it is left as is. For
                                            // example, one matching favourite gives a count of 1
                                            // and a refresh.
                                            if (2 > savedModulesCount.get()) {
                                                tsLog.d(StreamSuggested.LOG_TAG, "setSaved(false): Brain message processed, refreshing My Stream");
                                                IStreamController streamController = StreamDataSource.getInstance().getStreamController();
                                                // Without a controller there is no stream to
                                                // refresh, so the step is skipped.
                                                if (streamController != null) {
                                                    streamController.retrieveAndRefreshStreamList();
                                                }
                                            }
                                            tsLog.v(StreamSuggested.LOG_TAG, "setSaved(false): Brain message processed: Exit");
                                        }
                                    }, ThreadType.UI_THREAD));
        }
        tsLog.v(StreamSuggested.LOG_TAG, "setSaved(" + isSaved + "): Exit");
    }

    //****************
    // ViewHolder
    //****************
    public static class SuggestedHolder extends StreamItemAdapter.ViewHolder{
        public ImageView ivBadge;
        public TextView tvTitle;
        public TSTextView tvInterestTag;
        public StreamFeedFooterLinearLayout llFooter;
        /**
         * Pager of the procedure's module pages; private, so only this class binds it.
         */
        private TSViewPager vpProcedureImages;
        /**
         * Item currently bound to this holder; async callbacks compare against it to drop results
         * meant for an earlier item.
         */
        private StreamSuggested boundItem;
        /**
         * Listener added by the last bind, kept so the next bind can remove it.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        public SuggestedHolder(View v) {
            super(v);
            // Views are looked up once per inflated row and reused across binds.
            ivBadge = (ImageView) v.findViewById(R.id.ivBadge);
            tvTitle = (TextView) v.findViewById(R.id.tvProcedureTitle);
            tvInterestTag = (TSTextView) v.findViewById(R.id.tvInterestTag);
            llFooter = (StreamFeedFooterLinearLayout) v.findViewById(R.id.footer);
            vpProcedureImages = (TSViewPager) v.findViewById(R.id.vpSuggestedNewsFeed);
        }
    }
    //***************
    // Details
    //***************
    protected static class Details extends StreamItem.Details {
        @Expose
        private String body = null;
        /**
         * Name of the suggested module; init passes it to both LibraryManager lookups.
         */
        @Expose
        private String module = null;

        public String getBody() { return body; }

        public void setBody(String body) { this.body = body; }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }
    }
}
