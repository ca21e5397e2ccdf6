/*
 * Converts a search message into models and posts them on the main thread through
 * NotificationManager.notificationCenter. A searchResponse becomes one Results object holding the
 * combined total and three categories in fixed order: procedures, modules, then news_feed. A
 * suggestResponse array becomes a list of SearchSuggestion, which is posted only when non-empty.
 * Both sections share one try block, so a JSONException in the search part also skips the
 * suggestions.
 */
package com.brilario.brain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brilario.brainnotification.NotificationManager;
import com.brilario.search.models.Results;
import com.brilario.search.models.SearchResult;
import com.brilario.search.models.SearchResultCategory;
import com.brilario.search.models.SearchSuggestion;
import com.brilario.stream.controller.StreamDataSource;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.utils.tsLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorSearch extends BrainReceptor {
    private static String TAG = "BrainReceptorSearch";

    @Override
    public String getName() {
        return "search";
    }

    @Override
    public void processJSON(JSONObject jsonObj) {
        final Results resultsObj = new Results();
        tsLog.e("Results", "Search is here !" + jsonObj.toString());

        try {
            //SEARCH RESULTS
            if (!jsonObj.isNull("searchResponse")) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();

                JSONObject searchResponse = jsonObj.getJSONObject("searchResponse");
                final ArrayList<SearchResultCategory> results = new ArrayList<SearchResultCategory>();

                // combined, procedures, modules and news_feed are each read with getJSONObject, so
                // a missing one throws and nothing from this search response is posted.
                JSONObject combined = searchResponse.getJSONObject("combined");
                resultsObj.setCount(combined.getInt("total"));

                JSONObject proceduresObj = searchResponse.getJSONObject("procedures");
                // The category keeps the server's total, which is stored separately from the hits
                // added below.
                final SearchResultCategory procedures = new SearchResultCategory(proceduresObj.getInt("total"), "procedure");

                // hits is read only when total is above zero, so a zero-total category may omit
                // the hits array.
                if (proceduresObj.getInt("total") > 0) {
                    JSONArray proceduresHits = proceduresObj.getJSONArray("hits");
                    for (int i = 0; i < proceduresHits.length(); i++) {
                        // Each hit is re-serialized and mapped onto SearchResult by Gson using
                        // field names.
                        SearchResult result = gson.fromJson(proceduresHits.get(i).toString(), SearchResult.class);
                        tsLog.d(null, "Search result" + result.toString());
                        procedures.addResult(result);
                    }
                }
                results.add(procedures);

                JSONObject modulesObj = searchResponse.getJSONObject("modules");
                final SearchResultCategory modules = new SearchResultCategory(modulesObj.getInt("total"), "module");

                if (modulesObj.getInt("total") > 0) {
                    JSONArray modulesHits = modulesObj.getJSONArray("hits");
                    for (int i = 0; i < modulesHits.length(); i++) {
                        SearchResult result = gson.fromJson(modulesHits.get(i).toString(), SearchResult.class);
                        tsLog.d(null, "Search result" + result.toString());
                        modules.addResult(result);
                    }
                }
                results.add(modules);

                JSONObject articlesObj = searchResponse.getJSONObject("news_feed");
                final SearchResultCategory articles = new SearchResultCategory(articlesObj.getInt("total"), "news_feed");

                if (articlesObj.getInt("total") > 0) {
                    JSONArray articlesHits = articlesObj.getJSONArray("hits");
                    for (int i = 0; i < articlesHits.length(); i++) {
                        SearchResult result = gson.fromJson(articlesHits.get(i).toString(), SearchResult.class);
                        tsLog.d(null, "Search result" + result.toString());

                        // Each news hit also registers its source's codename, logo and full name
                        // with StreamDataSource before the result is added.
                        JSONObject source = new JSONObject();

                        source.put("codename", result.get_source().getSource_codename());
                        source.put("logo", result.get_source().getSource_logo());
                        source.put("fullname", result.get_source().getSource());

                        StreamDataSource.getInstance().createSource(source);

                        articles.addResult(result);
                    }
                }
                results.add(articles);
                resultsObj.setSearchResultCategories(results);

                // Posting happens on the main thread, and the Results object is complete before
                // the Runnable is queued.
                BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        NotificationManager.notificationCenter.post(resultsObj);
                    }
                });

            }

            //SUGGEST RESULTS
            if (!jsonObj.isNull("suggestResponse")) {
                JSONArray suggestResponse = jsonObj.getJSONArray("suggestResponse");
                final ArrayList<SearchSuggestion> suggestArrayList = new ArrayList<SearchSuggestion>();

                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();

                for (int i = 0; i < suggestResponse.length(); i++) {
                    SearchSuggestion suggest = gson.fromJson(suggestResponse.get(i).toString(), SearchSuggestion.class);
                    tsLog.d(null, "Search suggest" + suggest.toString());
                    suggestArrayList.add(suggest);
                }

                // An empty list is never posted, so listeners get no update for an empty
                // suggestion array.
                if (suggestArrayList.size() > 0) {
                    BackgroundTaskManager.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            NotificationManager.notificationCenter.post(suggestArrayList);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
