/*
 * Keeps the library state in static fields: registries of channels, modules, procedures and
 * versions, plus the user's filter, sort and specialty selection. initFromJson fills the
 * registries from a library JSON, or applies a single version update, and then drives the one
 * registered UI listener. updateLibraryWithFilters turns the current filter state into a
 * getLibrary request for Brain. getLocalSettings reads the saved settings back into that state.
 * Specialty uids and names are held in a bidirectional map, so the request can send uids while the
 * UI works with names.
 */
package com.brilario.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.squareup.otto.Bus;
import com.brilario.R;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.library.channels.LibraryChannel;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.HighPriorityTask;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.utils.FileManager;
import com.brilario.utils.JSONRequestHelper;
import com.brilario.utils.tsLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryManager {

    /**
     * With a limit of 1, any running download makes checkIsModuleDownloading refuse to start
     * another.
     */
    public static final int MAX_DOWNLOAD_COUNT = 1;
    private static final String TAG = LibraryManager.class.getSimpleName();

    /**
     * These registries are keyed by codename, and the accessors below lock on the map itself.
     */
    public static final Map<String, LibraryChannel> channelMap = new HashMap<String,LibraryChannel>();
    public static final Map<String, Module> moduleMap = new HashMap<String, Module>();
    public static final Map<String, Procedure> procedureMap = new HashMap<String, Procedure>();

    public static final Map<String,Version> originalVersionMap = new HashMap<String,Version>();
    public static final AtomicBoolean isGrid = new AtomicBoolean(false);
    public static final Bus LibraryNotificationCenter = new Bus();
    public static FilterType filterType = FilterType.ALL;

    /**
     * Maps a specialty name to whether it is selected. Being a TreeMap, it gives getCategoryList
     * its names in sorted order.
     */
    private static final Map<String, Boolean> filterCategoriesMap = new TreeMap<>();
    /**
     * Maps a specialty uid to its name. The inverse view turns a selected name back into the uid
     * sent in requests.
     */
    private static final BiMap<String, String> filterSpecialtyBiMap = HashBiMap.create();

    private static String filterString = "";

    /**
     * List position saved by setCurrentVersion. initFromJson reads it to choose between a
     * background reload and a plain refresh, then resets it to 0.
     */
    private static int last_downloaded_position = 0;
    public static final AtomicInteger mDownloadCount = new AtomicInteger(0);

    public static Version currentVersion = null;

    /**
     * Resets the filter text, filter type, sort and current version. Category selections and the
     * loaded registries are kept.
     */
    public static void clearLibrary() {
        filterString = "";
        filterType = FilterType.ALL;
        currentSortByType = SortByType.CATEGORY;
        currentVersion = null;
    }

    /**
     * The count is only read here. With a limit of 1, a single active download shows the wait
     * toast and returns true.
     */
    public static boolean checkIsModuleDownloading(Context context) {
        if(mDownloadCount.get() >= MAX_DOWNLOAD_COUNT) {
            Toast.makeText(context, R.string.downloadingModulePleaseWait, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * The copy is taken under the lock so callers can iterate without holding it. Because the copy
     * is a HashMap, the sorted order is lost.
     */
    public static Map<String, Boolean> getFilterCategories() {
        synchronized (filterCategoriesMap) {
            return new HashMap<>(filterCategoriesMap);
        }
    }

    /**
     * True only when all four registries hold at least one entry.
     */
    public static boolean isSetup() {
        return !(procedureMap.isEmpty()          ||
                 channelMap.isEmpty()            ||
                 moduleMap.isEmpty()             ||
                 originalVersionMap.isEmpty());
    }

    public static enum FilterType {
        ALL(0, "All"),
        BOOKMARKS(1, "Bookmarks"),
        DOWNLOADED(2, "Downloaded");

        private static FilterType[] allTypes = FilterType.values();

        private final int type;
        private final String value;

        FilterType(int p_type, String p_value) {
            type = p_type;
            value = p_value;
        }

        public static FilterType fromString(String p_value) {
            // Returns the first type whose label appears inside the input, e.g. "Downloaded" gives
            // DOWNLOADED. Input that contains none of the labels gives ALL.
            for(FilterType filterType : allTypes) {
                if(p_value.contains(filterType.getValue()))
                   return filterType;
            }
            return FilterType.ALL;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public static enum SortByType {
        INVALID("invalid", -1),
        CATEGORY("category", 0),
        ALPHABET("a-z", 1),
        NEWEST("newest", 2),
        POPULAR("popular", 3);

        private final String mName;
        private final int mId;

        SortByType(final String value, final int id) {
            mName = value;
            mId = id;
        }

        public String getName() {
            return mName;
        }

        public int getId() {
            return mId;
        }

        /**
         * Unknown names or ids map to INVALID, whose id is -1, instead of null.
         */
        public static SortByType fromName(final String x) {
            for (final SortByType element : SortByType.values()) {
                if (element.getName().equals(x)) {
                    return element;
                }
            }
            return INVALID;
        }

        public static SortByType fromId(final int x) {
            for (final SortByType element : SortByType.values()) {
                if (element.getId() == x) {
                    return element;
                }
            }
            return INVALID;
        }

        public static int getIdByName(final String p_name) {
            for(SortByType sortByType : SortByType.values()) {
                if(sortByType.getName().equals(p_name)) {
                    return sortByType.getId();
                }
            }
            return INVALID.getId();
        }
    }

    public static SortByType currentSortByType = SortByType.CATEGORY;

    public static int getSortById(String value) {
        return SortByType.getIdByName(value);
    }

    public static SortByType getSortByTypeFromId(int id) {
        return SortByType.fromId(id);
    }

    /**
     * The stored position is what initFromJson later uses to decide how to refresh after a version
     * update.
     */
    public static void setCurrentVersion(Version version, int p_SelectedItemPosition) {
        currentVersion = version;
        LibraryManager.last_downloaded_position = p_SelectedItemPosition;
    }

    /**
     * Only one listener is held; registering another replaces it.
     */
    public static ILibraryListUpdateListener libraryListUpdateListener = null;

    public static void registerLibraryListUpdateListener(@NonNull final ILibraryListUpdateListener input_Listener) {
        libraryListUpdateListener = input_Listener;
    }

    public static void unregisterLibraryListUpdateListener() {
        libraryListUpdateListener = null;
    }

    /**
     * A key that is absent is added as unselected (false). A key that is present has its flag
     * flipped.
     */
    public static void toggleFilterCategory(String key) {
        synchronized (filterCategoriesMap) {
            if (filterCategoriesMap.get(key) == null) {
                filterCategoriesMap.put(key, false);
            } else if (filterCategoriesMap.get(key)) {
                filterCategoriesMap.put(key, false);
            } else {
                filterCategoriesMap.put(key, true);
            }
        }
    }

    public static void setCategory(String key, boolean value) {
        synchronized (filterCategoriesMap) {
            filterCategoriesMap.put(key, value);
        }
    }

    /**
     * Builds a getLibrary request from the sort, the selected specialties, the filter text and the
     * filter type. With only the defaults set, it yields
     * {"target":"library","getLibrary":{"sortBy":"category","filterType":"All"}}.
     */
    public static void updateLibraryWithFilters() {
        tsLog.i(TAG, "updateLibraryWithFilters(): Enter");
        if(libraryListUpdateListener != null) {
            libraryListUpdateListener.setProgressView(true);
        }
        StringBuilder message = new StringBuilder();
        message.append("{\"target\":\"library\",\"getLibrary\":{\"sortBy\":\"").append(currentSortByType.getName()).append("\"");

        // Append the selected filter categories, if there are any.
        if(!filterCategoriesMap.isEmpty()) {
            String specialtyFilter = "\"filterSpecialtyUids\":[";
            boolean isSet = false;

            //Appending actual uids of selected specialties
            synchronized (filterCategoriesMap) {
                for (Map.Entry<String, Boolean> entry : filterCategoriesMap.entrySet()) {
                    if (!entry.getValue()) continue;
                    isSet = true;
                    // Each selected specialty name is turned back into its uid through the inverse
                    // map.
                    String uid = filterSpecialtyBiMap.inverse().get(entry.getKey());
                    specialtyFilter += "\"" + uid + "\", ";
                }
            }
            if (isSet) {
                // Removes the trailing ", " after the last uid before closing the array, e.g.
                // "[\"a\", \"b\", " becomes "[\"a\", \"b\"]".
                specialtyFilter = specialtyFilter.substring(0, specialtyFilter.length() - 2);
                specialtyFilter += "]";
                message.append(",").append(specialtyFilter);
            }
        }

        // Append filter strings to the message.
        if(!LibraryManager.filterString.isEmpty()) {
            message.append(",");
            // JSONObject.quote adds the surrounding quotes and escapes the user's text, so quotes
            // or backslashes in it keep the request valid JSON.
            message.append("\"filterString\":").append(JSONObject.quote(LibraryManager.filterString));
        }

        String filterType = "\"filterType\":\"" + LibraryManager.filterType.getValue() + "\"";
        message.append(",").append(filterType).append("}}");

        // Brain answers the request, and the reply is fed straight back into Brain.processJSON.
        final String jsonString = Brain.processMessage(message.toString());
        Brain.processJSON(jsonString);
        tsLog.i(TAG, "updateLibraryWithFilters(): Exit");
    }

    /**
     * Reads the saved library settings and applies each one that is present. A JSONException stops
     * the method at that point, so settings read before it stay applied.
     */
    public static void getLocalSettings() {
        tsLog.i(TAG, "getLocalSettings(): Enter");
        try {
            final String request = "{\"target\":\"library\",\"action\":\"getSettings\"}";
            final JSONRequestHelper jsonRequestHelper = new JSONRequestHelper(request);
            jsonRequestHelper.getDetailFromJson("library", null);

            //Get filter strings.
            if (!jsonRequestHelper.isNull("filterString")) {
                filterString = jsonRequestHelper.getString("filterString");
            }

            //Get filter type.
            if (!jsonRequestHelper.isNull("filterType")) {
                defineFilterType(jsonRequestHelper.getString("filterType"));
            }

            //Get sort by.
            if (!jsonRequestHelper.isNull("sortBy")) {
                String sortBy = jsonRequestHelper.getString("sortBy");
                // A saved sort name that no SortByType knows gives INVALID.
                LibraryManager.currentSortByType = LibraryManager.SortByType.fromName(sortBy);
                if (libraryListUpdateListener != null) {
                    libraryListUpdateListener.updateSortBySpinnerUI(sortBy);
                }
            }

            //Get filter categories.
            //Filter categories are specialties.
            if (!jsonRequestHelper.isNull("filterSpecialtyUids")) {
                JSONArray filterCategoriesArray = jsonRequestHelper.getJSONArray("filterSpecialtyUids");

                // Every category is cleared first, so only those listed in the saved settings end
                // up selected.
                synchronized (filterCategoriesMap) {
                    for (Map.Entry<String, Boolean> categoryDetails : filterCategoriesMap.entrySet()) {
                        categoryDetails.setValue(false);
                    }
                }

                for (int i = 0, length = filterCategoriesArray.length(); i < length; i++) {
                    String currentCategoryId = filterCategoriesArray.getString(i);
                    //Only ids that match a known specialty are selected.
                    synchronized (filterCategoriesMap) {
                        // Saved uids not in the specialty map are ignored. This runs with the
                        // filterCategoriesMap lock held while getSpecialtyName takes the map lock.
                        if (filterSpecialtyBiMap.containsKey(currentCategoryId)) {
                            String currentCategory = getSpecialtyName(currentCategoryId);
                            filterCategoriesMap.put(currentCategory, true);
                        }
                    }
                }

                if (libraryListUpdateListener != null) {
                    libraryListUpdateListener.updateFilterView();
                }
            }
        } catch (JSONException e) {
            tsLog.e(TAG, e.getMessage());
        }
        tsLog.i(TAG, "getLocalSettings(): Exit");
    }

    @Nullable
    public static String getSpecialtyName(String id) {
        synchronized (filterSpecialtyBiMap) {
            return filterSpecialtyBiMap.get(id);
        }
    }

    /**
     * Applies the type through FilterType.fromString, so any label contained in the text selects
     * its type, and then updates the UI checkbox.
     */
    public static void defineFilterType(String p_FilterType) {
        // Check the filterType.
        filterType = FilterType.fromString(p_FilterType);
        if(libraryListUpdateListener != null) {
            libraryListUpdateListener.updateFilterCheckerBoxUI(filterType);
        }
    }

    /**
     * A payload with a non-null "modules" entry is a full library load. Without it, the payload is
     * treated as a single version update. In both cases the progress view is switched off at the
     * end.
     */
    public static void initFromJson(JSONObject obj) {
        tsLog.d(TAG, obj.toString());
        GsonReader gr = new GsonReader(obj);

        // isNull is true both for a missing key and for a JSON null, so either one skips that
        // section.
        if(!obj.isNull("channels")) {
            readChannels(obj);
        }

        if(!obj.isNull("procedures")) {
            gr.readProcedure(getChannelMap());
        }

        if(!obj.isNull("modules")) {
            gr.readModules();
            synchronized (originalVersionMap) {
                originalVersionMap.putAll(gr.readVersions());
            }

            // The callback replaces the whole selection map with the merged result, then refreshes
            // the listener's list, filter view and empty-state message.
            readFilterCategories(gr, new IReadFilterCategoriesCallback() {
                @Override
                public void onResult(@NonNull Map<String, Boolean> specialtyFilters) {
                    synchronized (filterCategoriesMap) {
                        filterCategoriesMap.clear();
                        filterCategoriesMap.putAll(specialtyFilters);
                    }
                    if(libraryListUpdateListener != null) {
                        libraryListUpdateListener.refreshAll();
                        if(LibraryManager.originalVersionMap.isEmpty()) {
                            libraryListUpdateListener.displayMessageNoResult();
                        } else {
                            libraryListUpdateListener.displayList();
                        }
                        libraryListUpdateListener.updateFilterView();
                        libraryListUpdateListener.refreshAll();
                    }
                }
            });
        } else {
            // Single version update: the position must be read before setCurrentVersion(null, 0)
            // resets it.
            gr.updateVersion(obj);

            final int lastDownloadedPosition = LibraryManager.last_downloaded_position;
            setCurrentVersion(null, 0);

            if(libraryListUpdateListener != null){
                // A non-zero saved position schedules a high-priority background re-query with the
                // current filters. Position 0 only refreshes the existing list.
                if(lastDownloadedPosition != 0){
                    final PriorityTask updateLibraryListBackgroundTask = new HighPriorityTask<>(new PriorityTask.PriorityTaskListener<Void>() {
                        @Override
                        public Void handleProcessInBackgroundThread(final TaskState taskState, final Void p_VoidObj) {
                            switch (taskState) {
                                case RUNNING:
                                    updateLibraryWithFilters();
                                    break;
                            }
                            return null;
                        }
                        @Override
                        public void handleProcessInUiThread(final TaskState taskState) {}
                    });
                    updateLibraryListBackgroundTask.setPriority(PriorityTask.Priority.HIGH);
                    BackgroundTaskManager.getInstance().addTask(updateLibraryListBackgroundTask);
                } else{
                    libraryListUpdateListener.refreshAll();
                }
                libraryListUpdateListener.updateFilterView();
            }
        }
        if (libraryListUpdateListener != null) {
            libraryListUpdateListener.setProgressView(false);
        }
    }

    public interface IReadFilterCategoriesCallback {
        void onResult(@NonNull Map<String, Boolean> specialtyFilters);
    }

    /**
     * Merges the specialty names read from the JSON with the current selections. Names that are
     * new start unselected, and names no longer listed are dropped.
     */
    private static void readFilterCategories(final GsonReader gr, @NonNull final IReadFilterCategoriesCallback callback) {
        gr.readCategories(new GsonReader.IReadCategoriesCallback() {
            @Override
            public void onResult(@NonNull Map<String, String> specialtyNames) {
                //Current specialty values.
                Map<String, Boolean> finalResult = new TreeMap<>();

                // No specialties at all gives an empty map and leaves the uid-to-name map
                // unchanged.
                if(specialtyNames.isEmpty()) {
                    callback.onResult(Collections.<String, Boolean>emptyMap());
                    return;
                }

                //Add all specialties, keeping the current selection of those already present.
                for(String currentCategory : specialtyNames.values()) {
                    // A name already present keeps its selected flag, e.g. a name selected before
                    // the reload stays selected.
                    Boolean entry = filterCategoriesMap.get(currentCategory);
                    finalResult.put(currentCategory, (entry == null) ? false : entry);
                }

                // The uid-to-name map is replaced in full, so uids from an earlier load no longer
                // resolve.
                synchronized (filterSpecialtyBiMap) {
                    filterSpecialtyBiMap.clear();
                    filterSpecialtyBiMap.putAll(specialtyNames);
                }
                callback.onResult(finalResult);
            }
        });
    }

    /**
     * Adds channels to the registry by codename; a channel with a repeated codename replaces the
     * earlier one. A JSONException stops the loop, and channels added before it remain.
     */
    private static void readChannels(JSONObject obj){
        try {
            JSONArray channels = obj.getJSONArray("channels");
            for(int i = 0; i < channels.length(); i++) {
                JSONObject json = channels.getJSONObject(i);
                LibraryChannel c = new LibraryChannel(json);
                synchronized (channelMap) {
                    channelMap.put(c.getCodename(), c);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh row for every known version. Each row does its own module and specialty
     * lookups, and the rows come in the HashMap's unordered sequence.
     */
    public static List<LibraryListItem> getLibraryItemList() {
        List<LibraryListItem> libraryItemList = new ArrayList<>();

        synchronized (originalVersionMap) {
            for(Version version : originalVersionMap.values()) {
                libraryItemList.add(new LibraryListItem(version));
            }
        }
        return libraryItemList;
    }

    public static void addProcedure(Procedure proc) {
        synchronized (procedureMap) {
            procedureMap.put(proc.getCodename(), proc);
        }
    }

    public static Procedure getProcedureNamed(String name) {
        synchronized (procedureMap) {
            return procedureMap.get(name);
        }
    }

    public static LibraryChannel getChannelByCodename(String value) {
        synchronized (channelMap) {
            return channelMap.get(value);
        }
    }

    /**
     * The names come in the TreeMap's sorted order.
     */
    public static ArrayList<String> getCategoryList() {
        ArrayList<String> categoryList = new ArrayList<>();

        synchronized (filterCategoriesMap) {
            for(String key : filterCategoriesMap.keySet()) {
                categoryList.add(key);
            }
        }
        return categoryList;
    }

    public static Version getVersionNamed(String name) {
        synchronized (originalVersionMap) {
            return originalVersionMap.get(name);
        }
    }

    /**
     * Passes the codename, the version object and a false score-page flag to the procedure
     * activity.
     */
    public static void pushOverviewActivity(@NonNull final Context input_Context,
                                            @NonNull final Version input_Version) {
        Preconditions.checkNotNull(input_Context, "context is null!");
        Preconditions.checkNotNull(input_Version, "version is null!");
        Bundle bundle = new Bundle();

        bundle.putString("module_code", input_Version.getCodename());
        bundle.putBoolean("isScorePage", false);
        bundle.putSerializable("currentversion", input_Version);

        final Intent intent = new Intent(input_Context, TSActivityPageInfo.PROCEDURE.getActivityClass());
        intent.putExtras(bundle);
        input_Context.startActivity(intent);
    }

    /**
     * The activated state carries the bookmark look; a null view is ignored.
     */
    public static void setFavouriteImage(ImageView image, boolean isBookmarked) {
        if(image != null) {
            image.setActivated(isBookmarked);
        }
    }

    /**
     * Deletes the children first so that each directory is empty when it is itself deleted.
     */
    public static void deleteFolder(File p_file) {
        if (p_file.isDirectory()) {
            for (String child : p_file.list())
                deleteFolder(new File(p_file, child));
        }
        p_file.delete();
    }

    public static String getRootFileDir() {
        return FileManager.getRootFilesDir() + "/modules/";
    }

    @Nullable
    public static Module getModuleNamed(String codeName) {
        synchronized (moduleMap) {
            return moduleMap.get(codeName);
        }
    }

    /**
     * Returns a copy of the channels sorted by codename, so callers can hold the list without the
     * lock.
     */
    public static ArrayList<LibraryChannel> getChannelMap() {
        synchronized (channelMap) {
            ArrayList<LibraryChannel> list = new ArrayList<>(channelMap.values());
            Collections.sort(list, new Comparator<LibraryChannel>() {
                @Override
                public int compare(LibraryChannel lhs, LibraryChannel rhs) {
                    return lhs.getCodename().compareTo(rhs.getCodename());
                }
            });
            return list;
        }
    }
}
