/*
 * Keeps the in-memory news stream list that the stream screen displays, and fills it either from
 * the server feed or from what the native Brain layer has stored. A server fetch goes from
 * NewsGetter to sendItemsToCPP, which hands sources and items to Brain, writes each one as a JSON
 * file under the user's folder, rebuilds the list through loadListNews and then purges unsaved
 * items older than seven days. The saved-items view instead runs two background Brain queries, one
 * for saved news and one for favourited library modules, and refreshes the screen only after both
 * have answered. streamItemsList is shared by all of these paths, mixing StreamDay headers with
 * items, and the position helpers at the end number entries against that mixed list. A single
 * IStreamController may be registered, and every call into it first checks that one is present.
 */
package com.brilario.stream.controller;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brilario.G;
import com.brilario.TSActivityPageInfo;
import com.brilario.brain.Brain;
import com.brilario.brain.BrainMessageTask;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.downloadmanager.HTTPObject;
import com.brilario.library.LibraryManager;
import com.brilario.library.Module;
import com.brilario.library.Procedure;
import com.brilario.stream.IStreamController;
import com.brilario.stream.models.StreamArticle;
import com.brilario.stream.models.StreamDay;
import com.brilario.stream.models.StreamInternalGeneric;
import com.brilario.stream.models.StreamItem;
import com.brilario.stream.models.StreamNewModule;
import com.brilario.stream.models.StreamPassedModule;
import com.brilario.stream.models.StreamPassedSpecialty;
import com.brilario.stream.models.StreamProfilePrompt;
import com.brilario.stream.models.StreamRemoteGeneric;
import com.brilario.stream.models.StreamSource;
import com.brilario.stream.models.StreamSuggested;
import com.brilario.stream.models.StreamVerificationGeneric;
import com.brilario.stream.models.StreamVerificationPrompt;
import com.brilario.stream.utils.StreamImageDownloader;
import com.brilario.tsutils.Preconditions;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.TaskState;
import com.brilario.tsutils.thread.ThreadType;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.ToastManager;
import com.brilario.utils.Utils;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Interaction with TS Stream</b>
 */
public class StreamDataSource {


   /**************************************************************************************************
    * ENUMs, GLOBAL CONSTANTs & INNER CLASS
    **************************************************************************************************/
   public static final String TAG = StreamDataSource.class.getSimpleName();

   /**
    * HTTP request for the news feed that enqueues itself with HTTPManager as soon as it is
    * constructed, so creating an instance is all it takes to start a fetch.
    */
   public static class NewsGetter extends HTTPObject {

      /**
       * Every setting, including the auth token read at construction time, must be applied before
       * addDownload, because the request is queued with whatever state it holds at that point.
       */
      public NewsGetter() {
         HTTPManager httpManager = HTTPManager.getInstance();

         // Callbacks arrive on the download thread, so responseSuccess and everything it calls
         // synchronously run off the UI thread.
         this.setCallBackThread(HTTPManager.CallBackThread.DOWNLOADTHREAD);
         this.setDownloadType(HTTPManager.DownloadType.TEXT);
         this.setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);

         String link = G.Urls.NEWSFEED;
         this.setURL(link);
         this.setRequestType(HTTPManager.RequestType.GET);

         String auth = PersonDetails.getAuthToken();

         this.setAuthToken(auth);

         httpManager.addDownload(this);
      }

      /**
       * Passes the raw response text to sendItemsToCPP, which stores it, writes it to disk and
       * rebuilds the list.
       */
      @Override
      public void responseSuccess() {
         String text = this.getText();

         getInstance().sendItemsToCPP(text);
      }
   }


   /**************************************************************************************************
    * SINGLETON IMPLEMENTATION
    **************************************************************************************************/
   private static final class StreamDataSourceHolder {
      /**
       * Created only once, the first time getInstance loads the holder class, because the JVM runs
       * a class's initializer once.
       */
      static StreamDataSource instance = new StreamDataSource();
   }

   public static StreamDataSource getInstance() {
      return StreamDataSourceHolder.instance;
   }


   /**************************************************************************************************
    * GLOBAL FIELDS
    **************************************************************************************************/
   private IStreamController mStreamController = null;
   /**
    * Holds StreamDay header entries followed by the items of each day, in the order the Brain
    * reply lists them; it is cleared and rebuilt on every load.
    */
   public final List<StreamItem> streamItemsList = new ArrayList<>();
   // Added to on the caller's thread and removed from on the download thread, so it is synchronized.
   public final List<String> downloadingStreamImagePathList = Collections.synchronizedList(new ArrayList<String>());

   /**************************************************************************************************
    * CONSTRUCTORS
    **************************************************************************************************/
   private StreamDataSource() {
      //NOOP
   }


   /**************************************************************************************************
    * IMPLEMENTATION
    **************************************************************************************************/
   public void registerStreamController(@NonNull final IStreamController streamController) {
      // Only one controller is kept, so a second registration replaces the first.
      mStreamController = streamController;
   }

   /**
    * After this call every method goes on updating streamItemsList but no longer notifies any
    * view.
    */
   public void unregisterStreamController() {
      mStreamController = null;
   }

   @Nullable
   public IStreamController getStreamController() {
      return mStreamController;
   }

   /**
    * With callServer true the list is rebuilt only once the network reply arrives; otherwise it is
    * rebuilt at once from data Brain already holds, going seven days back.
    */
   public void loadNews(final boolean callServer) {
      tsLog.v(TAG, "loadNews(_): Enter");

      if (callServer) {
         new NewsGetter();
      }
      else {
         loadListNews(7);
      }

      tsLog.v(TAG, "loadNews(_): Exit");
   }

   /**
    * Opens the stream detail screen and passes the item id as the "idNews" extra, which is the key
    * that screen reads.
    */
   public void pushArticle(@NonNull final Context context, final int idNews) {
      Preconditions.checkNotNull(context, "context is null!");

      Intent intent = new Intent(context,
                                 TSActivityPageInfo.STREAMDETAIL.getActivityClass());
      intent.putExtra("idNews", idNews);
      context.startActivity(intent);
   }


   /**
    * Clears the list and refreshes the view first, so the screen is empty while the two saved-item
    * queries run in the background.
    */
   public void loadSavedItems() {
      tsLog.v(TAG, "loadSavedItems(): Enter");

      streamItemsList.clear();

      if (mStreamController != null) mStreamController.refreshStreamListView();

      // Counts down from 2, one for each loader started below, so the final refresh and the
      // empty-list toast happen only after both have called back.
      final AtomicInteger remainingLoadingsCount = new AtomicInteger(2);
      final AtomicInteger loadedSavedItemsCount = new AtomicInteger(0);
      final ILoadSavedItemsCallback loadCallback = new ILoadSavedItemsCallback() {
         @Override
         public void onSavedItemsLoaded(final int savedItemsCount) {
            // Totals the counts the loaders report; when the total is 0 once both are done, the
            // no-saved-items toast is posted.
            loadedSavedItemsCount.addAndGet(savedItemsCount);

            if (remainingLoadingsCount.decrementAndGet() == 0) {
               tsLog.d(TAG,
                       "loadSavedItems()::loadCallback: all items loaded, " +
                       "refreshing StreamActivity");
               if (mStreamController != null) {
                  mStreamController.refreshStreamListView();
               }
               if (loadedSavedItemsCount.get() == 0) {
                  ToastManager.post(ToastManager.msgNewsNoSavedItems);
               }
            }
         }
      };

      loadSavedNewsFeed(loadCallback);
      loadSavedProcedures(loadCallback);

      tsLog.v(TAG, "loadSavedItems(): Exit");
   }

   /**
    * Asks Brain for saved newsfeed items on a background thread, then parses the reply on the UI
    * thread and appends day headers and items to streamItemsList.
    */
   private void loadSavedNewsFeed(final ILoadSavedItemsCallback loadCallback) {
      tsLog.v(TAG, "loadSavedNewsFeed(): Enter");

      final String message = "{\"target\":\"newsfeed\",\"action\":\"getSavedItems\"}";

      final BrainMessageTask getSavedItemsBrainTask = new BrainMessageTask(message) {
         @Override
         public Object handleProcessInBackgroundThread(final TaskState taskState,
                                                       final Object object) {
            // The task may be invoked in other states; the Brain query is only made while it is
            // RUNNING, and the reply is read later through getResult.
            if (TaskState.RUNNING == taskState) {
               tsLog.v(TAG,
                       "loadSavedNewsFeed()::handleProcessInBackgroundThread(_,_): Enter");
               this.result = Brain.processMessage(this.message);
               tsLog.v(TAG,
                       "loadSavedNewsFeed()::handleProcessInBackgroundThread(_,_): Exit");
            }
            return null;
         }
      };

      Runnable uiThreadTask = new Runnable() {
         @Override
         public void run() {
            tsLog.v(TAG, "loadSavedNewsFeed():UI callback: Enter");

            try {
               final JSONObject jsonStreamObject = new JSONObject(
                  getSavedItemsBrainTask.getResult());
               final JSONObject jsonNewsfeedObject = jsonStreamObject.getJSONObject("newsfeed");
               final JSONArray days = jsonNewsfeedObject.getJSONArray("days");
               for (int i = 0; i < days.length(); i++) {
                  final JSONObject day = days.getJSONObject(i);
                  final JSONArray items = day.getJSONArray("items");
                  // A day labelled "Tomorrow" gets no header entry, yet its items are still added
                  // by the loop below; a day with no items gets neither.
                  if ((items.length() > 0) &&
                      (!day.get("dateLabel").equals("Tomorrow"))) {
                     GsonBuilder gsonBuilder = new GsonBuilder();
                     gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                     Gson gsonCreate = gsonBuilder.create();
                     streamItemsList.add(gsonCreate.fromJson(day.toString(), StreamDay.class).init());
                  }

                  for (int j = 0; j < items.length(); ++j) {
                     JSONObject item = items.getJSONObject(j);

                     final GsonBuilder jsonBuilder = new GsonBuilder();
                     jsonBuilder.excludeFieldsWithoutExposeAnnotation();
                     final Gson gson = jsonBuilder.create();

                     // Each entry goes through loadNewsObject, which reads item.json from disk by
                     // uid, so only items whose stored type is RSS, abstract or new-module can
                     // reach the list.
                     final StreamItem streamItem = loadNewsObject(
                        gson.fromJson(item.toString(),
                                      StreamItem.class).init());
                     // Bundled-module and continue-module items are left out of the list even when
                     // they load.
                     if ((streamItem != null) &&
                         (streamItem.getType() != StreamDataType.STREAM_ITEM_TYPE_BUNDLED_MODULE.getType()) &&
                         (streamItem.getType() != StreamDataType.STREAM_ITEM_TYPE_CONTINUE_MODULE.getType())) {
                        streamItemsList.add(streamItem);
                     }
                  }
               }
            }
            catch (JSONException e) {
               e.printStackTrace();
            }

            // The count passed on is the list's size at this moment, so day headers count toward
            // it.
            loadCallback.onSavedItemsLoaded(streamItemsList.size());

            tsLog.v(TAG, "loadSavedNewsFeed():UI callback: Exit");
         }
      };

      BackgroundTaskManager.getInstance().addTask(
         getSavedItemsBrainTask.setFinalStateRunnable(uiThreadTask, ThreadType.UI_THREAD));

      tsLog.v(TAG, "loadSavedNewsFeed(): Exit");
   }


   /**
    * Asks Brain for favourited module codenames, maps each to its procedure and adds a
    * suggested-module entry per distinct procedure to streamItemsList.
    */
   private void loadSavedProcedures(final ILoadSavedItemsCallback loadCallback) {
      tsLog.v(TAG, "loadSavedProcedures(): Enter");

      // Get saved module codenames from CPP
      final String message = "{\"target\":\"library\",\"action\":\"getFavourites\"}";

      final BrainMessageTask getFavouritesBrainTask = new BrainMessageTask(message) {
         @Override
         public Object handleProcessInBackgroundThread(final TaskState taskState,
                                                       final Object object) {
            if (TaskState.RUNNING == taskState) {
               tsLog.v(TAG,
                       "loadSavedProcedures()::handleProcessInBackgroundThread(_,_): Enter");
               this.result = Brain.processMessage(this.message);
               tsLog.v(TAG,
                       "loadSavedProcedures()::handleProcessInBackgroundThread(_,_): Exit");
            }
            return null;
         }
      };

      Runnable uiThreadRunnable = new Runnable() {
         @Override
         public void run() {
            tsLog.v(TAG, "loadSavedProcedures():UI callback: Enter");
            // Process received codenames and create mapping: procedure codename -> content codename
            final Map<String, String> procedureModuleMapping = new HashMap<String, String>();
            try {
               final JSONObject jsonObject = new JSONObject(getFavouritesBrainTask.getResult());
               final JSONArray jsonLibrary = jsonObject.getJSONArray("library");
               Object o;
               for (int i = 0; i < jsonLibrary.length(); ++i) {
                  o = jsonLibrary.get(i);
                  // Entries of the library array that are not strings are skipped.
                  if (o instanceof String) {
                     final String favouritedModuleCodename = (String) o;

                     final Module favouritedModule = LibraryManager.getModuleNamed(
                        favouritedModuleCodename);
                     if (favouritedModule != null) {
                        Procedure savedProcedure = LibraryManager.getProcedureNamed(
                           favouritedModule.getProcedure().getCodename());
                        if (savedProcedure != null) {
                           // When two favourited modules share a procedure, only the first module
                           // seen is kept, so the stream shows each procedure once.
                           if (!procedureModuleMapping.containsKey(savedProcedure.getCodename())) {
                              procedureModuleMapping.put(savedProcedure.getCodename(),
                                                         favouritedModule.getCodename());
                           }
                        }
                     }
                     else {
                        // A favourite whose module LibraryManager does not know is logged and
                        // skipped rather than added.
                        tsLog.d(TAG, "module for:" + favouritedModuleCodename + " not found!");
                     }
                  }
               }
            }
            catch (final JSONException e) {
               tsLog.d(TAG,
                       new StringBuilder(e.toString()).append(" while loading saved procedures!").toString());
            }

            // Each mapping becomes a synthetic item JSON of the suggested-module type with empty
            // title and body, and loadStreamItem turns it into a StreamSuggested entry marked as
            // saved.
            for (Map.Entry<String, String> procedureModule : procedureModuleMapping.entrySet()) {
               try {
                  //@formatting:off
                  StringBuilder messageStringBuilder = new StringBuilder()
                     .append("{")
                     .append("\"details\":{")
                     .append("\"body\":\"\",")
                     .append("\"module\":\"")
                     .append(procedureModule.getValue())
                     .append("\",") // module codename
                     .append("\"title\":\"\"")
                     .append("},")
                     .append("\"saved\":true,")
                     .append("\"type\":")
                     .append(StreamDataType.STREAM_ITEM_TYPE_MSG_SUGGESTED_MODULE.getType())
                     .append(",\"uid\":-4")
                        // negative placeholder UID
                     .append("}");
                  //@formatting:on

                  streamItemsList.add(loadStreamItem(new JSONObject(messageStringBuilder.toString())));
               }
               catch (final JSONException e) {
                  tsLog.d(TAG,
                          new StringBuilder(e.toString()).append(" while creating StreamItem!").toString());
               }
            }

            // Reports the number of distinct procedures, which can differ from the number of
            // entries actually appended if creating one of them failed.
            loadCallback.onSavedItemsLoaded(procedureModuleMapping.size());

            tsLog.v(TAG, "loadSavedProcedures():UI callback: Exit");
         }
      };

      BackgroundTaskManager.getInstance().addTask(
         getFavouritesBrainTask.setFinalStateRunnable(uiThreadRunnable, ThreadType.UI_THREAD));

      tsLog.v(TAG, "loadSavedProcedures(): Exit");
   }

   /**
    * Expects a JSON object with "sources" and "items" arrays; if either is missing the
    * JSONException is printed and nothing is stored or written.
    */
   public void sendItemsToCPP(final String text) {
      try {
         final JSONObject obj = new JSONObject(text);
         final JSONArray sources = obj.getJSONArray("sources");
         final JSONArray items = obj.getJSONArray("items");
         // Send every thing to CPP
         Brain.processMessage(
            "{\"target\":\"newsfeed\",\"storeSources\":" + sources.toString() + "}");
         // Brain gets the data before the files are written, and the list is then rebuilt from
         // Brain's copy rather than from these arrays.
         Brain.processMessage("{\"target\":\"newsfeed\",\"storeItems\":" + items.toString() + "}");
         // Create our sources and items
         createSources(sources);
         // Item files must exist before loadListNews runs, because loadNewsObject reads each
         // article's details back from its item.json.
         createItems(items);
         //Get all news items from cpp and store in streamItemsList
         loadListNews(7);
         //Load items in CPP to clean
         cleanListNews(7);
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Asks Brain for items older than ndays and, for each one not marked saved, deletes its folder
    * on disk and then deletes it from Brain.
    */
   private void cleanListNews(final int ndays) {

      //Get all Items older than ndays days
      final String itemsids = Brain.processMessage(
         "{\"target\":\"newsfeed\",\"getItemsMoreThanNDaysOld\":" + String.valueOf(ndays) + "}");

      try {
         final JSONObject itemsObj = new JSONObject(itemsids);
         // A null or absent "newsfeed" means there is nothing old to clean, so the method returns
         // without touching anything.
         if (!itemsObj.isNull("newsfeed")) {
            final JSONObject newsfeedObj = itemsObj.getJSONObject("newsfeed");
            final JSONArray days = newsfeedObj.getJSONArray("days");
            for (int i = 0; i < days.length(); i++){
               final JSONObject daysObj = days.getJSONObject(i);
               final JSONArray items = daysObj.getJSONArray("items");
               for (int j = 0; j < items.length(); j++){
                  final JSONObject itemsObj2 = items.getJSONObject(j);
                  // getBoolean throws when "saved" is absent, which ends the whole pass through
                  // the catch below; items without a "uid" are kept.
                  if (!itemsObj2.getBoolean("saved")){
                     if (itemsObj2.has("uid")) {
                        //Remove item on filesystem
                        deleteItemFolder(itemsObj2.getInt("uid"));
                        //Remove item from cpp
                        Brain.processMessage(
                           "{\"target\":\"newsfeed\",\"deleteItem\":" + itemsObj2.getInt("uid") + "}");
                     }
                  }
               }
            }
         }
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds the streamItemsList array from the items stored in CPP.
    *
    * @param ndays
    *         Days backwards to keep it on memory
    */
   public void loadListNews(final int ndays) {
      // The work is handed to the main thread, so the list and the view are only changed there,
      // whichever thread calls this.
      BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
         @Override
         public void run() {
            // While the bookmarks tab is showing, the list holds saved items, so the rebuild is
            // skipped to avoid replacing them.
            if ((mStreamController == null) || !mStreamController.isBookmarksTabSelected()) {
               final String itemsids = Brain.processMessage(
                  "{\"target\":\"newsfeed\",\"getItemsUpToNDaysOld\":" + String.valueOf(ndays) + "}");
               tsLog.d(TAG, itemsids);
               try {
                  // The list is cleared and the view refreshed before the reply is parsed, so on a
                  // parse failure the screen stays empty.
                  streamItemsList.clear();
                  if (mStreamController != null) mStreamController.refreshStreamListView();
                  final JSONObject obj = new JSONObject(itemsids);
                  final JSONObject newsfeed = obj.getJSONObject("newsfeed");
                  JSONArray days = newsfeed.getJSONArray("days");

                  for (int i = 0; i < days.length(); i++){
                     JSONObject object = days.getJSONObject(i);
                     JSONArray items = object.getJSONArray("items");

                     if ((items.length() > 0) &&
                         (!object.get("dateLabel").equals("Tomorrow"))) {
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                        Gson gsonCreate = gsonBuilder.create();
                        streamItemsList.add(gsonCreate.fromJson(object.toString(), StreamDay.class).init());
                        if (mStreamController != null) {
                           // The value passed is the size after the add, one more than the new
                           // entry's zero-based index; the first entry added yields 1.
                           int lastPosition = streamItemsList.size();
                           mStreamController.notifyStreamItemInserted(lastPosition);
                        }
                     }

                     for (int j = 0; j < items.length(); j++) {
                        JSONObject item = items.getJSONObject(j);

                        StreamItem streamItem = loadStreamItem(item);

                        if ((streamItem != null) &&
                            (streamItem.getType() != StreamDataType.STREAM_ITEM_TYPE_BUNDLED_MODULE.getType()) &&
                            (streamItem.getType() != StreamDataType.STREAM_ITEM_TYPE_CONTINUE_MODULE.getType())) {
                           streamItemsList.add(streamItem);
                           if (mStreamController != null) {
                              int lastPosition = streamItemsList.size();
                              mStreamController.notifyStreamItemInserted(lastPosition);
                           }
                        }
                     }

                     // Refreshes after each day as well as once at the end, so the view catches up
                     // day by day.
                     if (mStreamController != null) mStreamController.refreshStreamListView();
                  }

                  if (mStreamController != null) mStreamController.refreshStreamListView();
               }
               catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }
      });
   }

   /**
    * Chooses the model class from the numeric "type" and deserializes only fields marked with
    * Expose; it returns null for types none of the cases handle, and callers drop null results.
    */
   private StreamItem loadStreamItem(final JSONObject obj) throws JSONException {

      StreamItem streamItem = null;
      final StreamDataType streamDataType = StreamDataType.fromInt(obj.getInt("type"));

      switch (streamDataType) {

         case STREAM_ITEM_TYPE_MSG_SUGGESTED_MODULE: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamSuggested.class).init();
            break;
         }
         // Both article types read their full content from item.json on disk through
         // loadNewsObject, so they come back null when that file is missing.
         case STREAM_ITEM_TYPE_RSS:
         case STREAM_ITEM_TYPE_ABSTRACT: {
            final GsonBuilder jsonBuilder = new GsonBuilder();
            jsonBuilder.excludeFieldsWithoutExposeAnnotation();
            final Gson gson = jsonBuilder.create();

            streamItem = loadNewsObject(gson.fromJson(obj.toString(), StreamItem.class).init());

            break;
         }

         case STREAM_ITEM_TYPE_MSG_PASSED_SPECIALTY: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamPassedSpecialty.class).init();
            break;
         }

         case STREAM_ITEM_TYPE_MSG_PROFILE_PROMPT: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamProfilePrompt.class).init();
            break;
         }

         case STREAM_ITEM_TYPE_MSG_INTERNAL_GENERIC: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamInternalGeneric.class).init();
            break;
         }
         case STREAM_ITEM_TYPE_MSG_PASSED_MODULE: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamPassedModule.class).init();
            break;
         }

         case STREAM_ITEM_TYPE_MSG_REMOTE_GENERIC: {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamRemoteGeneric.class).init();
            break;
         }

         case STREAM_ITEM_TYPE_MSG_VERIFY_PROMPT : {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            streamItem = gsonCreate.fromJson(obj.toString(), StreamVerificationPrompt.class).init();
            break;
         }

         // Every type value from VERIFY_SUCCESS up to VERIFY_PRO_PENDING, both included, maps to
         // StreamVerificationGeneric; anything else outside the cases above yields null.
         default: {
            // Verification messages occupy a contiguous range of type values
            if ((streamDataType.getType() >= StreamDataType.STREAM_ITEM_TYPE_MSG_VERIFY_SUCCESS.getType()) &&
                (streamDataType.getType() <= StreamDataType.STREAM_ITEM_TYPE_MSG_VERIFY_PRO_PENDING.getType())) {
               GsonBuilder gsonBuilder = new GsonBuilder();
               gsonBuilder.excludeFieldsWithoutExposeAnnotation();
               Gson gsonCreate = gsonBuilder.create();
               streamItem = gsonCreate.fromJson(obj.toString(), StreamVerificationGeneric.class).init();
            }
            else {
               streamItem = null;
            }
         }
      }

      return streamItem;
   }

   /**
    * Reads the item.json saved for this item's uid and builds a StreamArticle from the item plus
    * the file, or a StreamNewModule for new-module entries; any other stored type, a missing file
    * or a parse failure gives null.
    */
   private StreamItem loadNewsObject(final StreamItem item) {
      int uid = PersonDetails.getUserId();

      // A user id of 0 is stored under folder "-1"; every path method here applies the same
      // mapping, so files written for one id are found again under it.
      if (uid == 0) uid = -1;

      final String path = FileManager.getRootFilesDir() + "/userdata/" +
                          Integer.toString(uid) + "/stream/items/" +
                          Integer.toString(item.getUid()) + "/item.json";

      try {
         final String jsonStr = Utils.loadFileAsString(path);
         if (jsonStr == null) return null;

         final JSONObject obj = new JSONObject(jsonStr);
         final StreamDataType streamDataType = StreamDataType.fromInt(obj.getInt("type"));
         if ((streamDataType == StreamDataType.STREAM_ITEM_TYPE_RSS) ||
             (streamDataType == StreamDataType.STREAM_ITEM_TYPE_ABSTRACT)) {
            return new StreamArticle(item, obj).init();
         }
         else if (streamDataType == StreamDataType.STREAM_ITEM_TYPE_MSG_NEW_MODULE) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            Gson gsonCreate = gsonBuilder.create();
            // Unlike the other branches, this result is returned without calling init on it.
            return gsonCreate.fromJson(obj.toString(), StreamNewModule.class);
         }
      }
      catch (JSONException | NullPointerException e) {
         e.printStackTrace();
      }

      return null;
   }

   /**
    * Looks in the in-memory list first, matching on uid, and reads from disk only when no entry
    * matches.
    */
   public StreamItem getNewsById(final int id) {

      for (final StreamItem streamItem : streamItemsList) {
         if (streamItem.getUid() == id) return streamItem;
      }

      final StreamItem item = loadNewsFromDiskById(id);

      return item;
   }

   /**
    * Returns an article read from disk when the file exists and holds an RSS or abstract item;
    * otherwise it asks Brain for the article and returns null, and the caller must handle the
    * reply arriving later.
    */
   private StreamItem loadNewsFromDiskById(final int id) {
      StreamItem item = null;
      int uid = PersonDetails.getUserId();

      if (uid == 0) uid = -1;

      final String path = FileManager.getRootFilesDir() + "/userdata/" +
                          Integer.toString(uid) + "/stream/items/" + Integer.toString(id) +
                          "/item.json";

      final File fileItem = new File(path);
      if ( fileItem.exists() ) {

         try {
            final String jsonStr = Utils.loadFileAsString(path);
            // An existing file that cannot be read as a string returns null at once, without
            // asking Brain for the article.
            if (jsonStr == null) return item;

            final JSONObject obj = new JSONObject(jsonStr);
            final StreamDataType streamDataType = StreamDataType.fromInt(obj.getInt("type"));
            if ((streamDataType == StreamDataType.STREAM_ITEM_TYPE_RSS) ||
                (streamDataType == StreamDataType.STREAM_ITEM_TYPE_ABSTRACT)) {
               return new StreamArticle(id, obj).init();
            }
         }
         catch (JSONException | NullPointerException e) {
            e.printStackTrace();
         }
      }
      // Not available locally, request the article through CPP
      Brain.processMessageRespondOnUiThread("{\"target\":\"newsfeed\", \"getArticle\": {\"content_id\" : \"" +
                                            String.valueOf(id) + "\"}}");

      return item;
   }

   /**
    * Returns null when the codename resolves outside the sources folder or no source.json exists;
    * when the file exists but does not parse, it returns a StreamSource built from null.
    */
   public StreamSource getSourceByCodename(final String codename) {
      final StreamSource source = new StreamSource(null);
      int uid = PersonDetails.getUserId();

      if (uid == 0) uid = -1;

      final String sourcesDir = FileManager.getRootFilesDir() + "/userdata/" + Integer.toString(uid) + "/stream/sources";
      final String path = sourcesDir + "/" + codename + "/source.json";

      // A codename such as "../x" resolves outside the sources folder, so it is turned away before
      // any file is read.
      if (!isInsideFolder(sourcesDir, path)) return null;

      final String jsonStr = Utils.loadFileAsString(path);
      if (jsonStr == null) return null;

      try {
         final JSONObject obj = new JSONObject(jsonStr);
         return new StreamSource(obj);
      }
      catch (JSONException e) {
         e.printStackTrace();
      }

      return source;
   }

   /**
    * Each source is handled in its own try, so one bad entry is printed and the remaining sources
    * are still created.
    */
   private void createSources(final JSONArray sources) {

      for (int i = 0; i < sources.length(); i++) {

         try {
            final JSONObject source = sources.getJSONObject(i);
            createSource(source);
         }
         catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Writes the source's JSON to its folder and starts a logo download only when "logo" is present
    * and not null.
    */
   public void createSource(final JSONObject source) {

      try {
         final String codename = source.getString("codename");

         createSourceFolder(codename, source);

         if (!source.isNull("logo")) {
            final String url = source.getString("logo");
            downloadSourceLogo(codename, url);
         }
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * The try wraps the whole loop, so the first entry that fails to parse stops the items after it
    * from being written.
    */
   private void createItems(final JSONArray items) {

      try {

         for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            createItem(item);
         }
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * The "id" field names the item's folder; an item without it is printed and skipped.
    */
   public void createItem(final JSONObject item) {

      try {
         final int id = item.getInt("id");
         createItemFolder(id, item);
      }
      catch (JSONException e) {
         e.printStackTrace();
      }
   }

   /**
    * Creates the folder for this codename and writes the given JSON into it as source.json, which
    * getSourceByCodename later reads.
    */
   private void createSourceFolder(final String codename, final JSONObject obj) {
      int uid = PersonDetails.getUserId();

      if (uid == 0) uid = -1;

      final String sourcesDir = FileManager.getRootFilesDir() + "/userdata/" +
                                Integer.toString(uid) + "/stream/sources";
      final String path = sourcesDir + "/" + codename;

      // The same containment check as getSourceByCodename, so no folder is created outside the
      // sources directory.
      if (!isInsideFolder(sourcesDir, path)) {
         tsLog.d(TAG, "invalid source codename: " + codename);
         return;
      }

      File folder = FileManager.newFile(path);
      folder.mkdirs();

      Utils.writeTextFile(obj.toString(), path, "source.json");
   }

   /**
    * Both paths are resolved to canonical form, removing ".." segments and symlinks, before
    * comparison; the separator appended to base keeps a sibling such as "sources2" from matching
    * "sources", and a path equal to the base itself returns false.
    */
   private static boolean isInsideFolder(final String baseDir, final String path) {
      try {
         final String base = new File(baseDir).getCanonicalPath();
         final String target = new File(path).getCanonicalPath();
         return target.startsWith(base + File.separator);
      }
      catch (IOException e) {
         // A path that cannot be resolved is treated as outside the folder.
         return false;
      }
   }

   /**
    * Downloads a source's logo into that source's folder; the URL in the feed is relative and gets
    * the base link prefixed.
    */
   private void downloadSourceLogo(final String codename, final String logoUrl) {
      int uid = PersonDetails.getUserId();

      if (uid == 0) uid = -1;

      final String sourcesDir = FileManager.getRootFilesDir() + "/userdata/" +
                                Integer.toString(uid) + "/stream/sources";
      final String path = sourcesDir + "/" + codename;

      if (!isInsideFolder(sourcesDir, path)) {
         tsLog.d(TAG, "invalid source codename: " + codename);
         return;
      }

      final String url = G.Urls.BASE_lINK + logoUrl;

      // Only start a download if none is already running for this URL
      final HTTPObject existingDownload = HTTPManager.getInstance().findUrl(url);
      // Creating a StreamImageDownloader is what starts the download; nothing else refers to the
      // new object.
      if (existingDownload == null) new StreamImageDownloader(url, path, codename);
   }

   /**
    * The folder name comes from an integer id, so it is always a single path segment and needs no
    * containment check.
    */
   private void createItemFolder(final int itemid, final JSONObject obj) {
      int uid = PersonDetails.getUserId();

      if (uid == 0) uid = -1;

      final String path = FileManager.getRootFilesDir() + "/userdata/" +
                          Integer.toString(uid) + "/stream/items/" + Integer.toString(itemid);

      File folder = FileManager.newFile(path);
      folder.mkdirs();

      Utils.writeTextFile(obj.toString(), path, "item.json");
   }

   /**
    * Removes the item's whole folder, item.json included, so later disk lookups for this id fall
    * back to asking Brain.
    */
   private void deleteItemFolder(final int itemId) {
      int uid = PersonDetails.getUserId();

      if (uid == 0) uid = -1;

      final String path = FileManager.getRootFilesDir() + "/userdata/" +
                          Integer.toString(uid) + "/stream/items/" +
                          Integer.toString(itemId);

      File folder = FileManager.newFile(path);
      FileManager.deleteRecursive(folder);
   }

   /**
    * Counts only abstract and RSS entries, skipping day headers and message items; this is the
    * highest position getItemByPosition accepts.
    */
   public int getNumberArticles() {
      int index = 0;

      for (final StreamItem streamItem : streamItemsList) {

         if ((streamItem.getType() != StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType()) &&
             (streamItem.getType() != StreamDataType.STREAM_ITEM_TYPE_RSS.getType())) {
            continue;
         }

         index++;
      }

      return index;
   }

   /**
    * Returns the 1-based article position of a matching article; for a matching non-article it
    * returns how many articles come before it, and with no match the total article count. For
    * [day, article 5, suggested 9, article 7], uid 7 gives 2 and uid 9 gives 1.
    */
   public int getPositionArticle(final int uid) {
      int index = 0;

      for (final StreamItem streamItem : streamItemsList) {

         if ((streamItem.getType() == StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType()) ||
             (streamItem.getType() == StreamDataType.STREAM_ITEM_TYPE_RSS.getType())) {
            index++;
            if (streamItem.getUid() == uid) return index;
            continue;
         }

         if (streamItem.getUid() == uid) return index;
      }

      return index;
   }

   /**
    * Positions are 1-based and count only articles; with the list above, position 2 returns
    * article 7, while 0 or any value above getNumberArticles returns null.
    */
   @Nullable
   public StreamItem getItemByPosition(final int position) {
      int index = 0;

      for (final StreamItem streamItem : streamItemsList) {

         if ((streamItem.getType() == StreamDataType.STREAM_ITEM_TYPE_ABSTRACT.getType()) ||
             (streamItem.getType() == StreamDataType.STREAM_ITEM_TYPE_RSS.getType())) {
            index++;
            if (index == position) return streamItem;
         }
      }

      return null;
   }

   /**
    * Returns the zero-based index of the first entry with this uid; when none matches it returns
    * the last index, and on an empty list 0. For [day, article 5, suggested 9], uid 9 gives 2 and
    * uid 42 also gives 2.
    */
   public int getPositionItem(final int uid) {
      int index = 0;

      for (final StreamItem streamItem : streamItemsList) {

         if ((streamItem.getUid() == uid) ||
             (index == streamItemsList.size() - 1)) {
            return index;
         }
         index++;
      }
      return index;
   }


   /**************************************************************************************************
    * BEGINN of private interface
    **************************************************************************************************/
   private interface ILoadSavedItemsCallback {
      /**
       * Called once by each of the two saved-item loaders with the number of entries it produced,
       * always on the UI thread.
       */
      void onSavedItemsLoaded(final int savedItemsCount);
   }


   /**************************************************************************************************
    * END of private interface
    **************************************************************************************************/

}
