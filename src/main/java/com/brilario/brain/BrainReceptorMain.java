/*
 * Routes a main-target JSON message to up to three handlers by key: binaryRequest queues one file
 * download with HTTPManager, httpRequest queues one GenericNetworkTask, and binaryUpload queues
 * one HTTPObjectUpload per array entry, the last two through BackgroundTaskManager. The keys are
 * tested independently, so one message may trigger all three. Every local path is
 * FileManager.getRootFilesDir() with a save_path appended, and isInsideRootFilesDir checks it
 * before anything is queued. Each handler catches its own JSONException, so a malformed section
 * stops only that handler.
 */
package com.brilario.brain;

import com.brilario.community.models.Asset;
import com.brilario.downloadmanager.HTTPManager;
import com.brilario.tsutils.thread.BackgroundTaskManager;
import com.brilario.tsutils.thread.PriorityTask;
import com.brilario.utils.FileManager;
import com.brilario.utils.PersonDetails;
import com.brilario.utils.thread.network.GenericNetworkTask;
import com.brilario.utils.tsLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrainReceptorMain extends BrainReceptor {
    public static String TAG = "BrainReceptorMain";

    @Override
    public String getName() {
        return "main";
    }

    @Override
    public void processJSON(JSONObject jsonObj) {
        tsLog.d(null, "[DEBUG] Community request " + jsonObj.toString());

        //Binary file download
        if (jsonObj.has("binaryRequest")) {
            processObjectBinary(jsonObj);
        }

        //Generic HTTP request
        if (jsonObj.has("httpRequest")) {
            processHTTPRequest(jsonObj);
        }

        //Binary file upload
        if (jsonObj.has("binaryUpload")) {
            processBinaryUpload(jsonObj);
        }
    }

    /*PRIVATE FUNCTION*/

    private static boolean isInsideRootFilesDir(String path) {
        try {
            String basePath = new File(String.valueOf(FileManager.getRootFilesDir())).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Expects binaryUpload to be an array and silently skips entries that lack any of save_path,
     * url, uuid or comment. The response and error fields are read with getString, so an entry
     * missing one of them throws. The catch below then ends the loop: later entries are not
     * queued, and earlier ones stay queued.
     */
    private void processBinaryUpload(JSONObject jsonObj) {
        tsLog.d(null, "Sam " + jsonObj.toString());

        try {
            JSONArray uploadArray = jsonObj.getJSONArray("binaryUpload");
            for (int i = 0; i < uploadArray.length(); i++) {

                JSONObject hrDict = uploadArray.getJSONObject(i);
                if (hrDict.has("save_path") && hrDict.has("url") && hrDict.has("uuid") && hrDict.has("comment")) {
                    // save_path is appended with no separator and gets .jpg added, so root
                    // /data/files and save_path /img/a give /data/files/img/a.jpg.
                    String uploadPath = FileManager.getRootFilesDir() + hrDict.getString("save_path") + ".jpg";
                    if (!isInsideRootFilesDir(uploadPath)) {
                        tsLog.d(null, "Binary upload path outside files directory: " + uploadPath);
                        continue;
                    }
                    HTTPObjectUpload objectUpload = new HTTPObjectUpload();
                    objectUpload.setSave_path(uploadPath);
                    objectUpload.setUuid(hrDict.getString("uuid"));
                    objectUpload.setUrl(hrDict.getString("url"));
                    objectUpload.setComment(hrDict.getString("comment"));
                    objectUpload.setResponseApi(hrDict.getString("responseApi"));
                    objectUpload.setResponseTarget(hrDict.getString("responseTarget"));
                    objectUpload.setErrorResponseApi(hrDict.getString("errorResponseApi"));
                    objectUpload.setErrorResponseTarget(hrDict.getString("errorResponseTarget"));
                    objectUpload.setErrorResponseData(hrDict.getString("errorResponseData"));
                    BackgroundTaskManager.getInstance().addTask(objectUpload);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The auth token is set first and cleared only when authorised is present and false. A body is
     * attached only when type is exactly post and a body is present. Priority starts at HIGH and
     * drops to MEDIUM or LOW only for the exact strings medium or low, so any other value keeps
     * HIGH. The response fields are optional and stay unset when absent.
     */
    private void processHTTPRequest(JSONObject jsonObj) {
        try {
            tsLog.d(null, "HTTP Request " + jsonObj.toString());
            JSONObject hrDict = jsonObj.getJSONObject("httpRequest");
            GenericNetworkTask genericTask = GenericNetworkTask.newInstance(mListener);
            genericTask.setURL(hrDict.getString("url"));
            genericTask.setAuthToken(PersonDetails.getAuthToken());
            if (hrDict.has("authorised") && !hrDict.getBoolean("authorised")) {
                genericTask.setAuthToken(null);
            }

            if (hrDict.has("type") && hrDict.getString("type").equals("post")) {
                if(hrDict.has("body")) {
                    genericTask.setRequestPostObjectUsingJsonObject(hrDict.getJSONObject("body"));
                }
            }
            genericTask.setPriority(PriorityTask.Priority.HIGH);
            if (hrDict.has("priority")) {
                String ps = hrDict.getString("priority");
                if (ps.equals("medium")) {
                    genericTask.setPriority(PriorityTask.Priority.MEDIUM);
                } else if (ps.equals("low")) {
                    genericTask.setPriority(PriorityTask.Priority.LOW);
                }
            }
            if (hrDict.has("responseTarget")) {
                genericTask.setResponseTarget(hrDict.getString("responseTarget"));
            }
            if (hrDict.has("responseApi")) {
                genericTask.setResponseApi(hrDict.getString("responseApi"));
            }
            BackgroundTaskManager.getInstance().addTask(genericTask);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strips every space from the URL and always issues a GET with the current auth token.
     * Priority follows the same medium/low rule as processHTTPRequest, with HIGH as the default.
     * Without save_path the request is built but never queued.
     */
    private void processObjectBinary(JSONObject jsonObj) {
        try {
                    JSONObject hrDict = jsonObj.getJSONObject("binaryRequest");

                    HTTPObjectBinary request = new HTTPObjectBinary();
                    String cleanUrl = hrDict.getString("url").replaceAll(" ", "");
                    tsLog.d(null, "Binary file url = " + cleanUrl);
                    request.setURL(cleanUrl);
                    request.setAuthToken(PersonDetails.getAuthToken());
                    request.setRequestType(HTTPManager.RequestType.GET);

                    request.setDownloadPriority(HTTPManager.DownloadPriority.HIGH_PRIORITY);
                    if (hrDict.has("priority")) {
                        String ps = hrDict.getString("priority");
                        if (ps.equals("medium")) {
                            request.setDownloadPriority(HTTPManager.DownloadPriority.MEDIUM_PRIORITY);
                        } else if (ps.equals("low")) {
                            request.setDownloadPriority(HTTPManager.DownloadPriority.LOW_PRIORITY);
                        }
                    }
                    if (hrDict.has("responseTarget")) {
                        request.responseTarget = hrDict.getString("responseTarget");
                    }
                    if (hrDict.has("responseApi")) {
                        request.responseApi = hrDict.getString("responseApi");
                    }
                    // Must come after the responseTarget and responseApi assignments so the debug
                    // tag includes them.
                    request.updateDebugTag();

                    if (hrDict.has("save_path")) {
                        // Spaces are stripped from the save path
                        String cleanPath = hrDict.getString("save_path").replaceAll(" ", "");
                        String fullpath = FileManager.getRootFilesDir() + cleanPath;
                        // The check uses the .jpg name that will actually be written, and
                        // returning here drops the whole request.
                        if (!isInsideRootFilesDir(fullpath + ".jpg")) {
                            tsLog.d(null, "Binary file path outside files directory: " + fullpath);
                            return;
                        }

                        Asset asset = new Asset();
                        asset.setId(hrDict.getString("id".replace(" ", "")));
                        asset.setSave_path(cleanPath);
                        // When both response fields are set, HTTPObjectBinary.responseSuccess
                        // sends this asset JSON back to responseTarget under the responseApi key
                        // after the download.
                        request.asset = asset.toJSON();

                        File binaryFile = new File(fullpath + ".jpg");
                        if (!binaryFile.exists()) {
                            // Creates missing parent directories so the download has a folder to
                            // write into.
                            binaryFile.getParentFile().mkdirs();
                        }
                        tsLog.d(null, "Binary file path =" + fullpath);
                        // A file already on disk is not downloaded again, and then no response
                        // message reaches the target.
                        if (!binaryFile.exists()) {
                            request.setDownloadFile(binaryFile);
                            HTTPManager.getInstance().addDownload(request);
                        }
                    }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
