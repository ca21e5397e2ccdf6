/*
 * Reads library data out of a single JSON object given to the constructor. readCategories turns
 * specialty uids into names through ContentDataSource and passes an empty map when there are none
 * or the array is unreadable. readVersions builds a codename-keyed map of Version objects.
 * readModules and readProcedure write into LibraryManager's shared module and procedure maps under
 * locks on those maps. For each module, readModules looks up a procedure by codename and creates
 * and registers one when none is found. updateVersion changes an existing Version in place, using
 * a separate JSON object.
 */
package com.brilario.library;

import android.support.annotation.NonNull;

import com.brilario.library.channels.LibraryChannel;
import com.brilario.tsdata.ContentDataSource;
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback;
import com.brilario.utils.tsLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GsonReader {
    private static final String TAG = GsonReader.class.getSimpleName();

    /**
     * The only source for the read methods; it is set only in the constructor.
     */
    private JSONObject currentJson = null;

    public interface IReadCategoriesCallback {
        void onResult(@NonNull Map<String, String> specialties);
    }

    public GsonReader(JSONObject json){
        currentJson = json;
    }

    public void readCategories(@NonNull final IReadCategoriesCallback callback){
        List<String> specialtyUids = new ArrayList<>();

        try {
            // A missing array or an unreadable entry throws here and is answered below with an
            // empty map.
            JSONArray jsonSpecialtyUids = currentJson.getJSONArray("specialtyUids");
            for (int i=0; i<jsonSpecialtyUids.length(); i++) {
                specialtyUids.add(jsonSpecialtyUids.getString(i));
            }
        } catch (JSONException e) {
            tsLog.d(TAG, "readCategories(_): [" + e + "] thrown while processing json");
            callback.onResult(Collections.<String, String>emptyMap());
            return;
        }

        // Skips the data-source call when there is nothing to resolve.
        if (!specialtyUids.isEmpty()) {
            ContentDataSource.getContentDataSource().getSpecialtyNamesForSpecialtyUids(specialtyUids,
                    new IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback() {
                        @Override
                        public void onResult(@NonNull Map<String, String> specialties) {
                            callback.onResult(specialties);
                        }
                    });
        } else {
            callback.onResult(Collections.<String, String>emptyMap());
        }
    }

    /**
     * Every key is optional. isNull is true for both an absent key and a JSON null, so the Version
     * keeps its defaults for those fields. A JSONException in any entry ends the loop, and the
     * versions read up to then are still returned.
     */
    public Map<String, Version> readVersions() {
        Map<String, Version> versionMap = new HashMap<>();

        try {
            JSONArray jsonVersions = currentJson.getJSONArray("versions");

            for (int i=0; i<jsonVersions.length(); i++) {
                JSONObject jsonVersion = jsonVersions.getJSONObject(i);
                Version v = new Version();

                if (!jsonVersion.isNull("comment")) {
                    v.setReleaseNotes(jsonVersion.getString("comment"));
                }
                if (!jsonVersion.isNull("releaseDate")) {
                    v.setReleasedOn(jsonVersion.getString("releaseDate"));
                }
                if (!jsonVersion.isNull("specialtyUids")) {
                    JSONArray jsonSpecialtyUids = jsonVersion.getJSONArray("specialtyUids");
                    for (int j=0; j<jsonSpecialtyUids.length(); j++) {
                        v.addSpecialtyUid(jsonSpecialtyUids.getString(j));
                    }
                }
                if (!jsonVersion.isNull("moduleCodename")) {
                    v.setCodename(jsonVersion.getString("moduleCodename"));
                }
                if (!jsonVersion.isNull("version")) {
                    v.setVersionCode(jsonVersion.getInt("version"));
                }
                if (!jsonVersion.isNull("deprecated")) {
                    v.setDeprecated(jsonVersion.getBoolean("deprecated"));
                }
                if (!jsonVersion.isNull("bundle")) {
                    JSONObject jsonBundle = jsonVersion.getJSONObject("bundle");
                    // The asset is recorded only when both its version and its url are present.
                    // The same holds for overview and thumbnail.
                    if (!jsonBundle.isNull("version") && !jsonBundle.isNull("url")) {
                        v.addBundle(jsonBundle.getInt("version"), jsonBundle.getString("url"));
                    }
                }
                if (!jsonVersion.isNull("overview")) {
                    JSONObject jsonOverview = jsonVersion.getJSONObject("overview");
                    if (!jsonOverview.isNull("version") && !jsonOverview.isNull("url")) {
                        v.addOverview(jsonOverview.getInt("version"), jsonOverview.getString("url"));
                    }
                }
                if (!jsonVersion.isNull("thumbnail")) {
                    JSONObject jsonThumbnail = jsonVersion.getJSONObject("thumbnail");
                    if (!jsonThumbnail.isNull("version") && !jsonThumbnail.isNull("url")) {
                        v.addThumbnail(jsonThumbnail.getInt("version"), jsonThumbnail.getString("url"));
                    }
                }
                if (!jsonVersion.isNull("action")) {
                    v.setAction(jsonVersion.getString("action"));
                }
                // Any non-null value marks the version as already downloaded.
                if (!jsonVersion.isNull("bundleOpenFolder")) {
                    v.setIsDownloaded(true);
                }
                // Keeps the entry's own JSON text on the Version.
                v.setObject(jsonVersion.toString());

                // A later entry with the same codename replaces the earlier one.
                versionMap.put(v.getCodename(), v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return versionMap;
    }
    

    public void readModules(){
        try {
            JSONArray jsonModules =  currentJson.getJSONArray("modules");

            for (int i=0; i<jsonModules.length(); i++) {
                JSONObject jsonModule = jsonModules.getJSONObject(i);

                // Entries without a codename are skipped entirely.
                if (!jsonModule.isNull("codename")) {
                    Module module = new Module();
                    String codename = jsonModule.getString("codename");

                    module.setCodename(codename);
                    // Falls back to index 1 when the JSON has none.
                    if (!jsonModule.isNull("procedureModuleIndex")) {
                        module.setProcedureModuleId(jsonModule.getInt("procedureModuleIndex"));
                    } else {
                        module.setProcedureModuleId(1);
                    }
                    if (!jsonModule.isNull("newTitleLocalised")) {
                        module.setTitleLocalised(jsonModule.getJSONObject("newTitleLocalised"));
                    }
                    if (!jsonModule.isNull("specialtyUids")) {
                        JSONArray jsonSpecialtyUids = jsonModule.getJSONArray("specialtyUids");
                        for (int j=0; j<jsonSpecialtyUids.length(); j++) {
                            module.addSpecialtyUid(jsonSpecialtyUids.getString(j));
                        }
                    }
                    if (!jsonModule.isNull("channel")) {
                        module.setChannel(jsonModule.getString("channel"));
                    }
                    if (!jsonModule.isNull("favourited")) {
                        module.setFavourited(jsonModule.getBoolean("favourited"));
                    }
                    String procedureCodename ="";
                    if (!jsonModule.isNull("procedureCodename")) {
                        procedureCodename = jsonModule.getString("procedureCodename");
                    }
                    // Without procedureCodename in the JSON, the procedure codename is taken from
                    // the module codename.
                    if (jsonModule.isNull("procedureCodename")) {
                        // For example, "ab_cd_ef" gives "ab_cd", while "ab_cd" and "abcd" are used
                        // whole.
                        String[] splitCodeName;
                        if (codename.contains("_")) {
                            splitCodeName = codename.split("_");
                            if (splitCodeName.length > 2) {
                                procedureCodename = splitCodeName[0] + "_" + splitCodeName[1];
                            } else {
                                procedureCodename = codename;
                            }
                        } else {
                            procedureCodename = codename;
                        }
                    }
                    // Reuses a registered procedure, so modules that share a procedure codename
                    // attach to the same Procedure.
                    Procedure procedure = LibraryManager.getProcedureNamed(procedureCodename);
                    if (procedure == null) {
                        JSONObject procTitleLocalized = module.getTitleLocalised();
                        // Read without an isNull check. A module with no channel throws here, the
                        // exception ends the loop, and the modules after it are not read.
                        String channelCodename = jsonModule.getString("channel");
                        // A new procedure takes the module's localised title and the channel found
                        // by codename.
                        procedure = new Procedure(
                                procedureCodename, procTitleLocalized,
                                LibraryManager.getChannelByCodename(channelCodename), 1);
                        LibraryManager.addProcedure(procedure);
                    }
                    module.setProcedure(procedure);
                    // Links both ways: the module knows its procedure, and the procedure lists the
                    // module.
                    procedure.addModule(module);
                    // The write to the shared map is done under its lock, as readProcedure does
                    // for procedureMap.
                    synchronized (LibraryManager.moduleMap) {
                        LibraryManager.moduleMap.put(module.getCodename(), (module));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void readProcedure(ArrayList<LibraryChannel> channels) {
        try {
            JSONArray jsonProcedures = currentJson.getJSONArray("procedures");
            // Logs the whole procedures array before parsing.
            String s = "procedures : " + jsonProcedures.toString();
            tsLog.d("json", s);

            for (int i=0; i<jsonProcedures.length(); i++) {
                JSONObject jsonProcedure = jsonProcedures.getJSONObject(i);
                // Only entries with both codename and titleLocalised are built. The Procedure
                // constructor reads the rest of the entry and the channel list.
                if (!jsonProcedure.isNull("codename") && !jsonProcedure.isNull("titleLocalised")) {
                    Procedure procedure = new Procedure(jsonProcedure, channels);
                    synchronized (LibraryManager.procedureMap) {
                        LibraryManager.procedureMap.put(procedure.getCodename(), procedure);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only the fields present in json on the Version registered under moduleCodename.
     */
    public void updateVersion(JSONObject json) {
        try {
            // Without moduleCodename this throws and nothing is changed.
            String moduleCodename = json.getString("moduleCodename");

            Version v = LibraryManager.getVersionNamed(moduleCodename);

            // When no Version is registered under that name, none of the fields below are applied.
            if (v == null) {
                tsLog.w(TAG, "Could not find existing Version of name: " + moduleCodename);
                v = new Version();
            } else {
                if (!json.isNull("comment")) {
                    v.setReleaseNotes(json.getString("comment"));
                }
                if (!json.isNull("releaseDate")) {
                    v.setReleasedOn(json.getString("releaseDate"));
                }
                if (!json.isNull("interestIds")) {
                    v.clearSpecialtyUids();
                }
                if (!json.isNull("version")) {
                    v.setVersionCode(json.getInt("version"));
                }
                if (!json.isNull("deprecated")) {
                    v.setDeprecated(json.getBoolean("deprecated"));
                }
                // Unlike readVersions, bundle and thumbnail need both version and url here. If
                // either is missing, the JSONException ends the update and the fields after it
                // keep their old values.
                if (!json.isNull("bundle")) {
                    JSONObject jsonBundle = json.getJSONObject("bundle");
                    v.addBundle(jsonBundle.getInt("version"), jsonBundle.getString("url"));
                }
                if (!json.isNull("overview")) {
                    JSONObject jsonOverview = json.getJSONObject("overview");
                    if (!jsonOverview.isNull("version")) {
                        v.addOverview(jsonOverview.getInt("version"), jsonOverview.getString("url"));
                    }
                }
                if (!json.isNull("thumbnail")) {
                    JSONObject jsonThumbnail = json.getJSONObject("thumbnail");
                    v.addThumbnail(jsonThumbnail.getInt("version"), jsonThumbnail.getString("url"));
                }
                if (!json.isNull("action")) {
                    v.setAction(json.getString("action"));
                }
                if (!json.isNull("bundleOpenFolder")) {
                    v.setIsDownloaded(true);
                }
                v.setObject(v.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
